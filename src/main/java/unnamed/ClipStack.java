/*
 * Holds trim-path items and applies each to a Path, last added first, by walking the list in
 * reverse.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ClipStack {
    public List<TrimPathContent> items = new ArrayList();

    public void applyClips(Path path) {
        for (int size = this.items.size() - 1; size >= 0; size--) {
            PathUtils.applyTrimPath(path, this.items.get(size));
        }
    }
}
