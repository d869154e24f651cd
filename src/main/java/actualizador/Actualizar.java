/*
 * Runs one update check and install: it compares the caller's release with latest.xml at the base
 * URL and, on any difference, downloads the files listed in files.xml into tmp. It then ends the
 * given process, applies update.xml from tmp with Updater, removes tmp and may relaunch PTC.jar.
 * The process exits with -1 whenever there is no update or any step fails.
 */
package actualizador;

import Dalvotro.Downloader;
import Dalvotro.Updater;
import Dalvotro.objects.Modes;
import Dalvotro.objects.Release;
import Dalvotro.parsers.ReleaseXMLParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.xml.sax.SAXException;

public class Actualizar {

    /**
     * Base URL of the latest call, public and static, so it is shared across the process.
     */
    public static String url;

    private Actualizar() {
    }

    /**
     * File names are appended to the URL directly, so it must end with its path separator.
     */
    public static void actualizar(String packageRelease/*args[0]*/, String packageVersion/*args[1]*/, String PID/*args[2]*/, String url) {
        Actualizar.url = url;
        // Stays -1 unless a differing release was found and its files downloaded; 0 allows the
        // install.
        int answer = -1;
        Release release = new Release();
        release.setpkgver(packageVersion);
        release.setPkgrel(packageRelease);
        ReleaseXMLParser parser = new ReleaseXMLParser();
        Release current;
        Updater update;
        try {
            current = parser.parse(url + "latest.xml", Modes.URL);
            // Any nonzero comparison counts, so an older server release is installed too.
            if (current.compareTo(release) != 0) {
                answer = 0;
                // Descargar los archivos para la actualización
                Downloader dl = new Downloader();
                dl.download(url + "files.xml", "tmp", Modes.URL);
            }
        } catch (SAXException ex) {
            JOptionPane.showMessageDialog(null, "Error al parsear el xml. Notifique al desarrollador",
                    "Error al actualizar", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
            answer = -1;
        } catch (FileNotFoundException | InterruptedException ex) {
            JOptionPane.showMessageDialog(null, "Error en la conexi\u00f3n con el servidor. No se pudo comprobar si existe una nueva actualizaci\u00f3n\n"
                    + "Si dispone de conexi\u00f3n y el problema persiste notifique al desarrollador\n", "Error al actualizar", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
            answer = -1;
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "IOEXception! Notifique al desarrollador",
                    "Error al actualizar", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
            answer = -1;
        }
        int seleccion = 1; //0 Reiniciar, 1 Salir

        if (answer == 0) {
            try {
                // Cerrar jPTC
                if (Integer.parseInt(PID) > 0) {
                    ProcessBuilder pb = new ProcessBuilder("taskkill", "/F", "/PID", PID);
                    Process p = pb.start();
                    p.waitFor();
                }
                // Actualizar archivos
                update = new Updater();
                update.update("update.xml", "tmp", Modes.FILE);
                // Returns the chosen index, 0 for Reiniciar and 1 for Salir; closing the dialog
                // gives -1, which skips the relaunch.
                seleccion = JOptionPane.showOptionDialog(null, "Actualizaci\u00f3n completada con \u00e9xito\n"
                        + "Reinicie la aplicaci\u00f3n", "Advertencia",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, new Object[]{"Reiniciar", "Salir"}, "opcion 1");
            } catch (SAXException ex) {
                Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
                //Update could not be done
                System.exit(-1);
            } catch (InterruptedException ex) {
                Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
                System.exit(-1);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
                System.exit(-1);
            } catch (IOException ex) {
                Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
                System.exit(-1);
            }
        } else {
            // Reached when the release matches or the check failed, so nothing is cleaned up or
            // relaunched.
            System.exit(-1);
        }
        // Delete temporal files
        File tmp = new File("tmp");
        if (tmp.exists()) {
            // Deletes only direct entries, then tmp itself, which File.delete removes only once it
            // is empty.
            for (File file : tmp.listFiles()) {
                file.delete();
            }
            tmp.delete();
        }
        // Restart app
        if (seleccion == 0) {
            Actualizar.relaunch();
        }
    }

    private static void relaunch() {
        try {
            // Resolved against the working directory, and the new JVM is started without waiting
            // for it.
            ProcessBuilder pb = new ProcessBuilder("java", "-jar", "PTC.jar");
            pb.start();
        } catch (IOException ex) {
            Logger.getLogger(Actualizar.class.getName()).log(Level.SEVERE, null, ex);
            System.exit(-1);
        }
    }
}
