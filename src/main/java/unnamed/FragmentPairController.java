package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Ties a pair of fragments (one giving output, one taking input) to the pair's start and pause.
 */
public abstract class FragmentPairController {
    public Fragment outFragment;
    public Fragment inFragment;

    public abstract void onStart();

    public abstract void onPause();
}
