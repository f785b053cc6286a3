package unnamed;

import android.view.View;

/**
 * Stand-in for the video library's pending texture change (a scale waiting for the video's size):
 * applied to the view once the size is known.
 */
public interface TextureSetter {
    void apply(View view);
}
