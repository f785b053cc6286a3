/*
 * IOException subtype with no members of its own, told apart only by its type.
 */
package unnamed;

import java.io.IOException;

public class StreamException2 extends IOException {

}
