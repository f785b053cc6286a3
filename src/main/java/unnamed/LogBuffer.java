/*
 * Holds one static list of text lines for the whole process.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class LogBuffer {
    public static final List<String> lines = new LinkedList<>();
}
