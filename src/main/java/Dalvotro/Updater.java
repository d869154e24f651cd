/*
 * Applies the instructions from an update XML in document order, so later steps can use files
 * produced by earlier ones. Sources are taken from dir, while destinations are used as written and
 * get their parent folders created first. COPY and MOVE overwrite, UNZIP extracts file entries
 * under the destination, and EXECUTE runs the file and waits for it.
 */
package Dalvotro;

import Dalvotro.objects.Instruction;
import Dalvotro.objects.Modes;
import Dalvotro.parsers.ReleaseXMLParser;
import Dalvotro.parsers.UpdaterXMLParserHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import org.xml.sax.SAXException;

public class Updater {

    public void update(String xml, String dir, Modes mode) throws SAXException, IOException, InterruptedException {
        UpdaterXMLParserHandler handler = new UpdaterXMLParserHandler();
        // In FILE mode the XML name is looked up inside dir; in URL mode it is passed on as given.
        ReleaseXMLParser.parse(mode == Modes.FILE ? new File(dir, xml).getPath() : xml, mode, handler);
        for (Instruction instruction : handler.getInstructions()) {
            Path file = Paths.get(dir, instruction.getFilename());
            String destination = instruction.getDestination();
            switch (instruction.getAction()) {
                case COPY:
                    Files.copy(file, parents(Paths.get(destination)), REPLACE_EXISTING);
                    break;
                case MOVE:
                    Files.move(file, parents(Paths.get(destination)), REPLACE_EXISTING);
                    break;
                case DELETE:
                    // DELETE ignores both dir and the destination, so the filename is resolved on
                    // its own, relative to the working directory unless it is absolute; a missing
                    // file is not an error.
                    Files.deleteIfExists(Paths.get(instruction.getFilename()));
                    break;
                case UNZIP:
                    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file))) {
                        for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                            // Directory entries are skipped because parents() already creates
                            // whatever folders a file entry needs.
                            if (!entry.isDirectory()) {
                                Files.copy(zip, parents(Paths.get(destination, entry.getName())), REPLACE_EXISTING);
                            }
                        }
                    }
                    break;
                case EXECUTE:
                    file.toFile().setExecutable(true);
                    new ProcessBuilder(file.toAbsolutePath().toString()).inheritIO().start().waitFor();
                    break;
            }
        }
    }

    /**
     * The parent is taken from the absolute path because a bare name such as a.txt has no parent
     * otherwise.
     */
    private static Path parents(Path path) throws IOException {
        Files.createDirectories(path.toAbsolutePath().getParent());
        return path;
    }
}
