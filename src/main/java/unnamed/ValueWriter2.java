/*
 * Writer whose methods each return a ValueWriter2, so that calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter2 {

    ValueWriter2 writeString(String value) throws IOException;

    ValueWriter2 writeBoolean(boolean value) throws IOException;
}
