/*
 * Checked exception whose stack-trace printing writes only its message to the given stream or
 * writer, with no trace, cause or line break.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class LoggedException2 extends Exception {

    public LoggedException2(String msg) {
        super(msg);
    }

    public LoggedException2(String msg, Throwable t) {
        super(msg, t);
    }

    @Override
    public void printStackTrace(PrintStream s) {
        // A null target prints nothing, and an IOException from append is dropped.
        if (s != null) {
            try {
                ((Appendable) s).append(this.getMessage());
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        // Same rule as the PrintStream form: null prints nothing and IOException is ignored.
        if (s != null) {
            try {
                ((Appendable) s).append(this.getMessage());
            } catch (IOException e) {
                // Ignore
            }
        }
    }
}
