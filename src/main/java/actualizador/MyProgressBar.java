/*
 * A dialog centred on its parent that shows an indeterminate progress bar during work of unknown
 * length; the constructor builds it but does not display it.
 */
package actualizador;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class MyProgressBar extends JDialog {

    public MyProgressBar(JFrame parent, boolean modal) {
        super(parent, "Actualizando...", modal);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        add(bar);
        setSize(300, 70);
        setLocationRelativeTo(parent);
    }
}
