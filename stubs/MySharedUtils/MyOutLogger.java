// Stand-in for the author's MySharedUtils library.
package MySharedUtils;

import java.io.OutputStream;
import java.io.PrintStream;

public class MyOutLogger extends PrintStream {

    public MyOutLogger(OutputStream out) {
        super(out, true);
    }
}
