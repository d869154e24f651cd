// Stand-in for the author's MySharedUtils library.
package MySharedUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MySharedUtils_2 {

    public static String formateaFechaAnyoMesDiaHora(Date fecha) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(fecha);
    }
}
