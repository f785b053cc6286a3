package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class Dumpable {

    /**
     * Has no members.
     */
    public interface DumpCallback<T> {
    }

    /**
     * Creates a dumpable for an object that is both a {@link Source2} and a {@link SourceProvider}.
     */
    public static <T extends Source2 & SourceProvider> Dumpable create(final T dumpable) {
        return new DumpableImpl(dumpable, ((SourceProvider) dumpable).getSource());
    }

    /**
     * Print object state to a stream.
     *
     * @param prefix A prefix to put in front of every line of output.
     * @param fd     The raw file descriptor.
     * @param writer The PrintWriter to write to.
     * @param args   Additional arguments.
     */
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
