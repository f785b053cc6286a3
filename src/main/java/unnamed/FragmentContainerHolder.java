/*
 * Holds a container layout id and an optional action-bar config. inflate creates the container
 * view, keeps it in view and binds the action bar to it, so withActionBar has to be called before
 * inflate for the bar to appear.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public final class FragmentContainerHolder {
    public View view;
    public final int layoutId;
    public ContextualActionBar actionBarConfig;

    public FragmentContainerHolder(int layoutId) {
        this.layoutId = layoutId;
    }

    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        int resId;
        // The wide dialog id is replaced with the regular dialog container, and every other id is
        // inflated as given; both branches call initDisplay first.
        if (layoutId == R.layout.dialog_fragment_container_wide) {
            AppUtils2.initDisplay();
            resId = R.layout.dialog_fragment_container;
        } else {
            AppUtils2.initDisplay();
            resId = layoutId;
        }
        view = inflater.inflate(resId, parent, false);
        if (actionBarConfig != null) {
            actionBarConfig.bind(view, inflater);
        }
        return view;
    }

    public FragmentContainerHolder withActionBar(int titleResId, View.OnClickListener backListener,
                                                 boolean useBackArrowForClose) {
        actionBarConfig = new ContextualActionBar(titleResId, backListener, useBackArrowForClose,
                R.id.actionbar);
        return this;
    }
}
