/*
 * Exercises the updater end to end inside a JUnit temporary directory: the launcher's log, release
 * version comparison, downloading with checksum checks, and applying an update XML. Fixtures under
 * stubs/site are read relative to the working directory. The helpers write and read files under
 * the temp dir with the platform default charset.
 */
package actualizador;

import Dalvotro.Downloader;
import Dalvotro.Updater;
import Dalvotro.objects.Modes;
import Dalvotro.objects.Release;
import Dalvotro.parsers.ReleaseXMLParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

import static org.junit.jupiter.api.Assertions.*;

class ActualizadorTest {

    @TempDir
    Path dir;

    @Test
    void runLog() throws Exception {
        // Two separate JVM runs in the temp dir. The log must show the directory line once and a
        // date line for each run, since split gives one more piece than there are matches.
        for (int i = 0; i < 2; i++) {
            new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Actualizador.class.getName())
                    .directory(dir.toFile()).start().waitFor();
        }
        String log = read("logs/logActualizador.txt");
        assertEquals(2, log.split("Directorio en: ").length);
        assertEquals(3, log.split("FECHA: ").length);
    }

    @Test
    void versionCheck() throws Exception {
        // latest.xml is expected to hold pkgver 1.1 and pkgrel 1; changing either field must make
        // the comparison non-zero.
        Release latest = new ReleaseXMLParser().parse("stubs/site/latest.xml", Modes.FILE);
        Release release = new Release();
        release.setpkgver("1.1");
        release.setPkgrel("1");
        assertEquals(0, latest.compareTo(release));
        release.setPkgrel("2");
        assertNotEquals(0, latest.compareTo(release));
        release.setpkgver("1.0");
        release.setPkgrel("1");
        assertNotEquals(0, latest.compareTo(release));
    }

    @Test
    void download() throws Exception {
        new Downloader().download(Paths.get("stubs/site/files.xml").toUri() + "", dir + "", Modes.URL);
        assertTrue(Files.exists(dir.resolve("novedades.zip")));
        write("a&b.txt", "a");
        // A checksum of 0 never matches a 32-digit MD5, and &amp; checks that the name is
        // entity-decoded to a&b.txt.
        write("files.xml", "<files><MyFile><file>a&amp;b.txt</file><checksum>0</checksum></MyFile></files>");
        assertEquals("Checksum incorrecto: a&b.txt", assertThrows(IOException.class, () -> download("files.xml")).getMessage());
        assertThrows(SAXException.class, () -> download("a&b.txt"));
        assertThrows(FileNotFoundException.class, () -> download("missing.xml"));
    }

    @Test
    void update() throws Exception {
        write("a.txt", "viejo");
        write("old.txt", "");
        Files.createDirectory(dir.resolve("tmp"));
        write("tmp/a.txt", "nuevo");
        write("tmp/b&.txt", "b");
        write("tmp/run.sh", "#!/bin/sh\npwd -P > " + dir + "/ran");
        Files.copy(Paths.get("stubs/site/novedades.zip"), dir.resolve("tmp/z.zip"));
        // The steps are: COPY tmp/a.txt over a.txt, MOVE b&.txt into a new docs folder, DELETE
        // old.txt by absolute path, UNZIP into dir, then run the script.
        write("tmp/update.xml", "<update>" + step("COPY", "a.txt", "a.txt") + step("MOVE", "b&amp;.txt", "docs/b.txt")
                + step("DELETE", dir + "/old.txt", "") + step("UNZIP", "z.zip", "") + step("EXECUTE", "run.sh", "")
                + "</update>");
        new Updater().update("update.xml", dir + "/tmp", Modes.FILE);
        assertFalse(Files.exists(dir.resolve("old.txt")));
        assertEquals("nuevobNovedades de la 1.1\n", read("a.txt") + read("docs/b.txt") + read("docs/novedades.txt"));
        assertTrue(Files.exists(dir.resolve("tmp/a.txt")));
        assertFalse(Files.exists(dir.resolve("tmp/b&.txt")));
        // The script's output equals user.dir because the child process inherits the test JVM's
        // working directory, not dir/tmp.
        assertEquals(System.getProperty("user.dir") + "\n", read("ran"));
    }

    private void download(String xml) throws Exception {
        new Downloader().download(dir + "/" + xml, dir + "/tmp", Modes.FILE);
    }

    /**
     * Every destination is prefixed with dir and a slash, so an empty destination means dir
     * itself.
     */
    private String step(String action, String file, String destination) {
        return "<instruction><action>" + action + "</action><file>" + file + "</file><destination>" + dir + "/"
                + destination + "</destination></instruction>";
    }

    private void write(String file, String text) throws IOException {
        Files.write(dir.resolve(file), text.getBytes());
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(file)));
    }
}
