package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class ContentFragment extends Fragment {
    public ViewReadyListener viewReadyListener;

    public ContentFragment() {
    }

    public ContentFragment(int contentLayout) {
        // Hands the layout resource id to the base fragment, which inflates it.
        super(contentLayout);
    }

    public abstract View createContentView();

    /**
     * Marks the lifecycle callback as handled and then runs {@link #onPausedHook()}.
     */
    @Override
    public void onDestroyView() {
        // Setting K is required; the overridden lifecycle callback is otherwise left unmarked.
        super.onDestroyView();
        onPausedHook();
    }

    public void onPausedHook() {
        // Hook for subclasses; does nothing by default.
    }

    /**
     * Marks the lifecycle callback as handled and hands the content view to the listener, if one is set.
     */
    @Override
    public void onResume() {
        // Marked first, so the flag is set even when no listener is registered.
        super.onResume();
        if (viewReadyListener != null) {
            // A new content view is built on every call; the listener receives it directly.
            viewReadyListener.onViewReady(createContentView());
        }
    }

    public interface ViewReadyListener {
        void onViewReady(View view);
    }
}
