package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * A piece of an animation's shape layer that contributes a path: groups, ellipses, stars,
 * rectangles, repeaters and merged paths. It is named, it is told which contents come before and
 * after it in its group, and it gives its current path.
 */
public interface Content {
    String getName();

    void setContents(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter);

    Path getPath();
}
