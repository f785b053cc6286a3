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
public abstract class BaseFragment extends Fragment implements StateObserver.StateCheck, BackPressListener {

    public boolean attached;

    public OnDestroyListener destroyListener;
    public StateObserver helper;

    @Override
    public boolean onBackPressed() {
        onVisibilityChanged(true);
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View mView = getView();

        if (mView != null) {
            ExternalAppChecker.requestApplyInsets(mView);
        }
    }

    /**
     * attached is set before the checks. If isAdded() is false or state is already saved, loadData is
     * not retried until onAttach clears the flag on the next attach.
     */
    public void ensureLoaded() {

        if (this.attached) {
            return;
        }

        this.attached = true;

        if (!isAdded()) {
            return;
        }

        FragmentManager manager = getParentFragmentManager();

        // Skipped while the manager's state is saved, so the back stack is never popped after that
        // point.
        if (!isRemoving() && !manager.isStateSaved()) {
            loadData(manager);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Clearing the flag here allows one new ensureLoaded run per attach.
        this.attached = false;

        // Created once and reused across later attaches.
        if (helper == null) {
            helper = ByteUtils.getStateObserver(getContext());
        }

        helper.addListener(this);
    }

    public void loadData(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    public void onVisibilityChanged(boolean isVisible) {
        ensureLoaded();
    }

    /** Closes this fragment (pops it off the back stack once), as callers name ensureLoaded. */
    public final void close() {
        ensureLoaded();
    }

    /** Closes this fragment the way a back press does, through onVisibilityChanged. */
    public final void close(boolean animated) {
        onVisibilityChanged(animated);
    }

    @Override
    public void onDestroyView() {
        // The listener is notified at most once, then dropped.
        if (destroyListener != null) {
            destroyListener.onDestroy();
            destroyListener = null;
        }

        ViewUtils.hideKeyboardForWindow(getActivity().getWindow());

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // helper must be set, so onAttach has to run before onDetach.
        helper.removeListener(this);
        super.onDetach();
    }

    public interface OnDestroyListener {
        void onDestroy();
    }
}
