/*
 * Checked IOException subtype with no members of its own, told apart only by its type.
 */
package unnamed;

import java.io.IOException;

public final class ContentException2 extends IOException {
}
