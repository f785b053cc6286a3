package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A page of OfflineReadingFragment: it gives the toolbar actions and the title of its tab, and
 * tells the hosting fragment (actionHost) when one of its actions is enabled or disabled.
 */
public abstract class OfflineReadingPageFragment extends Fragment {
    public EmptyFragment actionHost;

    public abstract ModeActionsBinder.ActionProvider getActionProvider();

    public abstract int getTitleRes();

    public String getTitle() {
        return AppContext.context.getString(getTitleRes());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof EmptyFragment) {
            actionHost = (EmptyFragment) getParentFragment();
        }
    }
}
