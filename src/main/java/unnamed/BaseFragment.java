package unnamed;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that runs loadData at most once per attach and registers itself with a shared
 * StateObserver.
 */
public abstract class BaseFragment extends Fragment implements StateObserver.StateCheck {

    public boolean attached;

    public OnDestroyListener destroyListener;
    public StateObserver helper;

    @Override
    public final boolean onBackPressed() {
        onVisibilityChanged(true);
        return true;
    }

    @Override
    public boolean allowBack() {
        return true;
    }

    @Override
    public void M1(Bundle savedInstanceState) {
        K = true;

        View mView = this.M;

        if (mView != null) {
            ExternalAppChecker.refreshView(mView);
        }
    }

    /**
     * attached is set before the checks. If F1() is false or state is already saved, loadData is
     * not retried until P1 clears the flag on the next attach.
     */
    public void ensureLoaded() {

        if (this.attached) {
            return;
        }

        this.attached = true;

        if (!F1()) {
            return;
        }

        FragmentManager manager2 = u1();

        // Skipped while the manager's state is saved, so the back stack is never popped after that
        // point.
        if (!l_2 && !manager2.stateSaved) {
            loadData(manager2);
        }
    }

    @Override
    public void P1(Context context2) {
        super.P1(context2);

        // Clearing the flag here allows one new ensureLoaded run per attach.
        this.attached = false;

        // Created once and reused across later attaches.
        if (helper == null) {
            helper = ByteUtils.getStateObserver(j1());
        }

        helper.addListener(this);
    }

    public void loadData(FragmentManager fragmentManager2) {
        fragmentManager2.popBackStack();
    }

    public void onVisibilityChanged(boolean isVisible) {
        ensureLoaded();
    }

    @Override
    public void Y1() {
        // The listener is notified at most once, then dropped.
        if (destroyListener != null) {
            destroyListener.onDestroy();
            destroyListener = null;
        }

        ViewUtils.hideKeyboardForWindow(g1().getWindow());

        K = true;
    }

    @Override
    public void Z1() {
        // helper must be set, so P1 has to run before Z1.
        helper.removeListener(this);
        K = true;
    }

    public interface OnDestroyListener {
        void onDestroy();
    }
}
