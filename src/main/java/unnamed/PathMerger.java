/*
 * Merges the paths of the contents placed before it in the shared list into one Path for drawing.
 * modifyItems moves those Content items into this merger. getPath then either concatenates all of
 * them, or uses combinePaths to apply a boolean Path.Op between the first content's path and the
 * combined paths of the rest. The three Path fields are reused buffers, so each getPath call
 * overwrites the previous result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PathMerger implements Content, ItemsModifier {
    public final PathMergeSettings mergePaths;
    public final String name;
    /**
     * Holds the geometry of contents index 0.
     */
    public final Path firstPath;
    /**
     * The result returned by getPath.
     */
    public final Path path1;
    /**
     * Collects the paths of contents index 1 and up.
     */
    public final Path path2;
    /**
     * Filled by modifyItems, nearest preceding item first.
     */
    public final List<Content> contents;

    public PathMerger(PathMergeSettings settings) {
        this.firstPath = new Path();
        this.path1 = new Path();
        this.path2 = new Path();
        this.contents = new ArrayList();
        // Path.op needs API 19, so construction fails on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.name = settings.name;
            this.mergePaths = settings;
            return;
        }
        throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
    }

    @Override
    public String getName() {
        return this.name;
    }

    // Combines the first content's path with the union of all the others using the given operation
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void combinePaths(Path.Op op) {
        // Both buffers are cleared first because addPath appends. path1 is reset in getPath.
        this.path2.reset();
        this.firstPath.reset();
        // Runs from the last index down to 1, so index 0 stays out of path2.
        for (int i = this.contents.size() - 1; i >= 1; i--) {
            Content content = (Content) this.contents.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) content;
                List<Content> b = contentGroup.getPathList();
                for (int size = b.size() - 1; size >= 0; size--) {
                    Path path = ((Content) b.get(size)).getPath();
                    Matrix matrix;
                    // Each child path is moved into the group's space. With no transform, the
                    // group's matrix is reset to identity, which leaves the path as it is.
                    if (contentGroup.transform != null) {
                        matrix = contentGroup.transform.getMatrix();
                    } else {
                        contentGroup.matrix.reset();
                        matrix = contentGroup.matrix;
                    }
                    path.transform(matrix);
                    this.path2.addPath(path);
                }
            } else {
                this.path2.addPath(content.getPath());
            }
        }
        // Requires at least one content; with an empty list this get throws
        // IndexOutOfBoundsException.
        Content content2 = (Content) this.contents.get(0);
        if (content2 instanceof ContentGroup) {
            ContentGroup contentGroup2 = (ContentGroup) content2;
            List<Content> b2 = contentGroup2.getPathList();
            for (int i2 = 0; i2 < b2.size(); i2++) {
                Path path2 = ((Content) b2.get(i2)).getPath();
                Matrix matrix;
                if (contentGroup2.transform != null) {
                    matrix = contentGroup2.transform.getMatrix();
                } else {
                    contentGroup2.matrix.reset();
                    matrix = contentGroup2.matrix;
                }
                path2.transform(matrix);
                this.firstPath.addPath(path2);
            }
        } else {
            // set replaces firstPath with a copy of the single path.
            this.firstPath.set(content2.getPath());
        }
        // With contents A, B and C and INTERSECT, path1 becomes A intersected with B and C added
        // together. REVERSE_DIFFERENCE gives B and C with A removed.
        this.path1.op(this.firstPath, this.path2, op);
    }

    @Override
    public void setContents(List<ChangeSource> modifierContents, List<ChangeSource> contentsBefore) {
        // Passes the same lists on to each merged child.
        for (int i = 0; i < this.contents.size(); i++) {
            ((Content) this.contents.get(i)).setContents(modifierContents, contentsBefore);
        }
    }

    @Override
    public void modifyItems(ListIterator<ChangeSource> contentsIterator) {
        ChangeSource changeSource;
        // Steps backward until the iterator passes this merger, so only items before it are looked
        // at. If this merger is not in the list, the iterator reaches the start and nothing is
        // collected.
        while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
        }
        // Each earlier Content is added to contents and removed from the shared list, so it is
        // drawn only through this merger. Other ChangeSource types stay in place.
        while (contentsIterator.hasPrevious()) {
            changeSource = (ChangeSource) contentsIterator.previous();
            if (changeSource instanceof Content) {
                this.contents.add((Content) changeSource);
                contentsIterator.remove();
            }
        }
    }

    @Override
    public Path getPath() {
        this.path1.reset();
        // A hidden merger returns the path that was just cleared, which is empty.
        if (this.mergePaths.hidden) {
            return this.path1;
        }
        // Ordinal 0 adds every path without an op, ordinals 1 to 4 use union, reverse difference,
        // intersect and XOR, and any other ordinal returns the empty path.
        switch (mergePaths.mode.ordinal()) {
            case 1:
                combinePaths(Path.Op.UNION);
                break;
            case 2:
                combinePaths(Path.Op.REVERSE_DIFFERENCE);
                break;
            case 3:
                combinePaths(Path.Op.INTERSECT);
                break;
            case 4:
                combinePaths(Path.Op.XOR);
                break;
            case 0:
                for (int i = 0; i < this.contents.size(); i++) {
                    this.path1.addPath(((Content) this.contents.get(i)).getPath());
                }
                break;
            default:
                break;
        }
        return this.path1;
    }
}
