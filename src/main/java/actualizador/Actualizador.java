/*
 * Entry point of the updater: it sends standard output and error to an appended log file and
 * stamps the date. It then needs at least four arguments (release, version, PID to end, base URL)
 * and returns quietly without them. The update runs on a new thread while a progress dialog is
 * shown, and the thread disposes the dialog once Actualizar.actualizar returns.
 */
package actualizador;

import MySharedUtils.MyErrorLogger;
import MySharedUtils.MyOutLogger;
import MySharedUtils.MySharedUtils_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Actualizador {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // A failure to set up the log is only reported, and the update still goes ahead.
        try {
            setFicherosSalida();
            System.out.println("FECHA: " + MySharedUtils_2.formateaFechaAnyoMesDiaHora(new Date()));
        } catch (IOException ex) {
            Logger.getLogger(Actualizador.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (args.length < 4) {
            return;
        }
        final String packageRelease = args[0];
        final String packageVersion = args[1];
        final String PID2Kill = args[2];
        final String url = args[3];
        final MyProgressBar dialog = new MyProgressBar(null, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Actualizar.actualizar(packageRelease, packageVersion, PID2Kill, url);
                dialog.dispose();
            }
        }).start();
        // Called after the worker starts, so the work is already under way if this call blocks.
        dialog.setVisible(true);
    }

    private static void setFicherosSalida() throws IOException {
        boolean creado = false;
        File f = new File("./logs");
        if (!f.exists()) {
            f.mkdir();
        }
        File outFile = new File("./logs/logActualizador.txt");
        // A log over 500 MiB (524,288,000 bytes) is discarded and started afresh.
        if (outFile.exists() && outFile.length() > 500 * 1024 * 1024) {
            outFile.delete();
        }
        if (!outFile.exists()) {
            outFile.createNewFile();
            creado = true;
        }
        // Both streams share one appending stream, so output and errors interleave in one file.
        FileOutputStream oFile = new FileOutputStream(outFile, true);
        PrintStream err = new MyErrorLogger(oFile);
        PrintStream out = new MyOutLogger(oFile);
        System.setErr(err);
        System.setOut(out);
        if (creado) {
            System.out.println("Directorio en: " + outFile.getCanonicalPath());
            System.out.println("");
            System.out.println("");
        }
    }
}
