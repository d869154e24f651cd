// Stand-in for the author's MySharedUtils library.
package MySharedUtils;

import java.io.OutputStream;

public class MyErrorLogger extends MyOutLogger {

    public MyErrorLogger(OutputStream out) {
        super(out);
    }
}
