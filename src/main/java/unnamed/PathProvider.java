/*
 * A change source that also supplies an Android graphics Path on request.
 */
package unnamed;

import android.graphics.Path;

public interface PathProvider extends ChangeSource {
    Path getPath();
}
