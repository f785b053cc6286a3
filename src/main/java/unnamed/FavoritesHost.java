package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The fragment that shows a favorites list, as its adapter's listener reaches it. */
public class FavoritesHost {
    public Fragment fragment;

    public Context getContext() {
        return fragment.getContext();
    }
}
