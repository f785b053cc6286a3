/*
 * Dialog fragment that calls AppUtils2.initDisplay after its activity is created and, when
 * dismissed, removes a stored global layout listener from the anchor view's observer.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.opera.android.ui.UiDialogFragment;

/**
 * Dialog fragment that unregisters its global layout listener from the
 * anchor view when dismissed.
 */
public class AnchoredDialogFragment extends UiDialogFragment {

    public View anchorView;
    /**
     * Whoever sets this must also set anchorView, because dismissal reads anchorView whenever the
     * listener is non-null.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils2.initDisplay();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (layoutListener == null)
            return;

        ViewTreeObserver observer = anchorView.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws IllegalStateException on use, so
        // removal is skipped for it.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
