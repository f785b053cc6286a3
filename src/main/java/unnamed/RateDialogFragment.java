/*
 * Shows a styled rate dialog whose content, logo and rating reset subclasses tune through
 * overridable hooks, and manages the host activity's soft input mode around the fragment's
 * lifetime. onCreate resets the mode and onDestroy schedules ADJUST_RESIZE after a delay. The
 * dialog's own onCreate inflates the layout, wires the container tap, fills the content area and,
 * when the logo is shown, watches layout changes to hide it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.rateus.RateDialogContainer;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

public class RateDialogFragment extends UiDialogFragment {

    public SoftInputModeController controller;
    public View dialogContainer;
    public ViewGroup titleContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OperaMainActivity or this cast throws; controller stays null until
        // attach, and both onCreate and onDestroy dereference it.
        this.controller = ((OperaMainActivity) activity).softInputModeController;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.NewRateDialog) {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout has to be set before any findViewById call below, which would
                // otherwise return null.
                setContentView(R.layout.rate_dialog_layout);
                dialogContainer = findViewById(R.id.rate_dialog_container);
                dialogContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the container cancels only when isCancelableOnTouch() returns
                        // true; the default here is false.
                        if (isCancelableOnTouch()) {
                            cancel();
                        }
                    }
                });
                // Kept for setTitleText, which cannot be used before this dialog's onCreate has
                // run.
                titleContainer = (ViewGroup) findViewById(R.id.primary_title_container);
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                ViewGroup contentViewContainer = (ViewGroup) findViewById(R.id.content_layout_container);
                // Subclass hook; the base version adds nothing to the container.
                setupContent(layoutInflater, (FrameLayout) contentViewContainer);
                if (shouldShowLogo()) {
                    final View logoImage = findViewById(R.id.opera_logo);
                    final View dialog = findViewById(R.id.rate_dialog);
                    final int opaLogoTopOffset = getResources().getDimensionPixelSize(R.dimen.rate_dialog_opera_logo_offset);
                    logoImage.setVisibility(View.VISIBLE);
                    // Hide the logo once the dialog's top moves above the logo offset.
                    final View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            int opaLogoVisibility = View.VISIBLE;
                            // The logo stays visible while top is above minus the offset: with an
                            // offset of 40, a top of -30 keeps it and a top of -40 hides it.
                            if (top > -opaLogoTopOffset) {
                            } else opaLogoVisibility = View.GONE;
                            logoImage.setVisibility(opaLogoVisibility);
                        }
                    };
                    dialog.addOnLayoutChangeListener(listener);
                }
                if (shouldResetRating()) {
                    RateDialogContainer rateDialogContainer = (RateDialogContainer) findViewById(R.id.rate_dialog_container);
                    // Zeroing startTime and then invalidating makes the container redraw with the
                    // cleared start time.
                    rateDialogContainer.startTime = 0L;
                    rateDialogContainer.invalidate();
                }
            }
        };
    }

    public void setupContent(LayoutInflater inflater, FrameLayout contentLayoutContainer) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the soft input mode that onDestroy() scheduled, so the rate dialog's resize mode does
        // not outlast the dialog.
        controller.resetSoftInputMode();
    }

    public boolean isCancelableOnTouch() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Requests ADJUST_RESIZE with a 400 ms delay as the fragment goes away.
        controller.scheduleSoftInputMode(SoftInputModeController.SoftInputMode.ADJUST_RESIZE, 400L);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onClosed runs after the base dismiss handling.
        onClosed();
    }

    /** Runs once the dialog is dismissed. */
    public void onClosed() {
    }

    /**
     * Hook; when true, the default, the logo is shown and the layout listener is attached.
     */
    public boolean shouldShowLogo() {
        return true;
    }

    /**
     * Hook; when true, the default, the container's startTime is reset each time the dialog is
     * created.
     */
    public boolean shouldResetRating() {
        return true;
    }

    public void setTitleText(int resId) {
        // Every child of the title container must be a TextView or the cast throws; each child
        // gets the same string.
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            ((TextView) titleContainer.getChildAt(i)).setText(resId);
        }
    }
}
