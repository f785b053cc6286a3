/*
 * Builds and shows a dialog card with a title, a message, optional custom content, up to three
 * buttons and an optional remember-choice checkbox. Each setter first stores its value in a field
 * and touches a view only if the views exist. initViews runs from onCreate and on each orientation
 * change; it re-inflates the layout and replays the stored values, so setup works before or after
 * creation and survives rotation. Button clicks go through ButtonSlot and ButtonClickListener to
 * the caller's DialogInterface listener, and subscribeToEvents hands the dialog to the context's
 * DialogQueue.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.OperaDialogButtonContainer;
import com.opera.android.custom_views.OperaDialogView;
import com.opera.android.custom_views.StylingButton;
import com.opera.mini.pro.R;

public class AlertDialogBuilder extends Dialog implements OperaDialog, DialogInterface.OnShowListener, OrientationTracker.OrientationListener {
    /**
     * The codes are DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEUTRAL (-3) and BUTTON_NEGATIVE
     * (-2); each is passed as the which argument to that slot's listener.
     */
    public final ButtonSlot positiveSlot = new ButtonSlot(-1);
    public final ButtonSlot neutralSlot = new ButtonSlot(-3);
    public final ButtonSlot negativeSlot = new ButtonSlot(-2);
    /**
     * This and the other view fields stay null until initViews runs and are replaced on every
     * re-inflation, so setters test them for null before touching them.
     */
    public FrameLayout contentContainer;
    public ContentCallback contentCallback;
    public OnCancelListener cancelListener;
    public OnDismissListener dismissListener;
    public CharSequence message;
    public TextView messageView;
    public boolean autoDismiss = true;
    public boolean rememberChecked;
    public CheckBox rememberCheckBox;
    /**
     * Set only by setRememberChoice and never cleared, so once enabled the checkbox is shown after
     * every re-inflation; a rememberTextRes of 0 leaves the layout's own text.
     */
    public boolean rememberChoiceEnabled;
    public int rememberTextRes;
    public CharSequence title;
    public TextView titleView;

    /**
     * inflateContent runs from setContentCallback when a container exists, and again from
     * initViews after each re-inflation with the newly inflated container, so it should add its
     * views to the given container on every call.
     */
    public interface ContentCallback {
        void inflateContent(AlertDialogBuilder alertDialogBuilder, LayoutInflater layoutInflater, ViewGroup viewGroup);
    }

    /**
     * Keeps one button's label, listener and enabled state apart from the view, so initViews can
     * replay them onto each newly found button; button is null until then.
     */
    public class ButtonSlot {
        public final int buttonCode;
        public StylingButton button;
        public boolean enabled;
        public CharSequence label;
        public OnClickListener listener;

        public ButtonSlot(int buttonCode) {
            this.enabled = true;
            this.buttonCode = buttonCode;
        }

        /**
         * If a button is bound, it is shown, relabelled and given a fresh ButtonClickListener;
         * otherwise the values wait for bindButton. A slot whose label is never set is never made
         * visible here and keeps the layout's visibility.
         */
        public void setLabelAndListener(CharSequence label, OnClickListener listener) {
            this.label = label;
            this.listener = listener;
            if (this.button != null) {
                this.button.setVisibility(View.VISIBLE);
                this.button.setText(label);
                this.button.setOnClickListener(new ButtonClickListener(this.buttonCode, listener));
            }
        }

        /**
         * Called by initViews with each newly found button. Label and listener are replayed only
         * when a label was set, so a listener without a label is not attached; the enabled flag is
         * applied whenever a button was found.
         */
        public void bindButton(StylingButton button) {
            this.button = button;
            if (this.label != null) {
                setLabelAndListener(this.label, this.listener);
            }
            if (this.button != null) {
                this.button.setEnabled(this.enabled);
            }
        }
    }

    /**
     * Adapts a view click to the DialogInterface listener contract by passing this dialog and the
     * slot's fixed button code, e.g. -1 for the positive slot.
     */
    public class ButtonClickListener implements View.OnClickListener {
        public final DialogInterface.OnClickListener listener;
        public final int buttonCode;

        public ButtonClickListener(int buttonCode, DialogInterface.OnClickListener listener) {
            this.buttonCode = buttonCode;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive after the dialog stopped showing are dropped. Unless autoDismiss
            // was turned off, the dialog closes after the listener ran.
            if (AlertDialogBuilder.this.isShowing()) {
                if (this.listener != null) {
                    this.listener.onClick(AlertDialogBuilder.this, this.buttonCode);
                }
                if (AlertDialogBuilder.this.autoDismiss) {
                    AlertDialogBuilder.this.dismiss();
                }
            }
        }
    }

    public OperaDialogButtonContainer buttonContainer;

    public OperaDialogView dialogView;

    /**
     * Starts true and nothing here clears it; while true, initViews hides the focus placeholder
     * view and onShow raises the keyboard for a focused EditText.
     */
    public boolean focusProxyEnabled;

    /**
     * These two mirror the values given to setCancelable and setCanceledOnTouchOutside so
     * dispatchTouchEvent can read them; an outside tap cancels only when both are true.
     */
    public boolean cancelableFlag;

    public boolean canceledOnTouchOutsideFlag;

    /**
     * All three flags start true, so an outside tap cancels the dialog until a setter turns that
     * off.
     */
    public AlertDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.focusProxyEnabled = true;
        this.cancelableFlag = true;
        this.canceledOnTouchOutsideFlag = true;
    }

    public AlertDialogBuilder(Context context) {
        this(context, R.style.OperaDialog);
    }

    @Override
    public OnCancelListener getCancelListener() {
        return this.cancelListener;
    }

    /**
     * A BadTokenException from the window manager goes to the crash reporter instead of being
     * thrown, and the dialog stays unshown; other exceptions still propagate.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            CrashReporter.reportException(new LoggedException2("Exception when showing OperaDialog:" + e.getMessage()));
        }
    }

    /**
     * A subclass may return another layout, but it must hold the views initViews uses directly:
     * the remember-choice checkbox when that option is on, and the focus placeholder while
     * focusProxyEnabled is true.
     */
    public int getLayoutRes() {
        return R.layout.opera_dialog;
    }

    @Override
    public final void onOrientationChanged(boolean isLandscape) {
        initViews();
    }

    public void initViews() {
        // setContentView replaces the previous tree, so every view reference below is looked up
        // again before any stored value is replayed.
        setContentView(getLayoutRes());
        this.dialogView = (OperaDialogView) findViewById(R.id.opera_dialog_view);
        this.contentContainer = (FrameLayout) findViewById(R.id.opera_dialog_content_container);
        this.titleView = (TextView) findViewById(R.id.opera_dialog_title);
        this.messageView = (TextView) findViewById(R.id.opera_dialog_message);
        this.buttonContainer = (OperaDialogButtonContainer) findViewById(R.id.opera_dialog_footer_container);
        this.positiveSlot.bindButton((StylingButton) findViewById(R.id.opera_dialog_button_positive));
        this.neutralSlot.bindButton((StylingButton) findViewById(R.id.opera_dialog_button_neutral));
        this.negativeSlot.bindButton((StylingButton) findViewById(R.id.opera_dialog_button_negative));
        this.rememberCheckBox = (CheckBox) findViewById(R.id.opera_dialog_remember_choice);
        // Each setter writes its field back to itself and then, now that views exist, updates the
        // view; setMessageText also makes the message view visible, even for a null message.
        setTitle(this.title);
        setMessageText(this.message);
        setContentCallback(this.contentCallback);
        if (this.rememberChoiceEnabled) {
            this.rememberCheckBox.setVisibility(View.VISIBLE);
            this.rememberCheckBox.setChecked(this.rememberChecked);
            if (this.rememberTextRes != 0) {
                this.rememberCheckBox.setText(this.rememberTextRes);
            }
        }
        if (this.focusProxyEnabled) {
            // A GONE view cannot take focus, so the placeholder holds none while focusProxyEnabled
            // is true.
            findViewById(R.id.opera_dialog_invisble_focus).setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // The isShowing guard turns a second dismiss, such as one from a button listener followed
        // by autoDismiss, into a no-op; the keyboard is hidden while the window still exists.
        if (isShowing()) {
            ViewUtils.hideKeyboardForWindow(getWindow());
            super.dismiss();
        }
    }

    /**
     * The event comes in the window's coordinates; the card is tested in its own, which the
     * window's inset moves (a tap on the button at the card's end was taken for one outside it).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Example: with the card view at window offset (40, 100), a
        // touch at (30, 120) becomes the local point (-10, 20), which isOutsideCard then judges.
        if (this.canceledOnTouchOutsideFlag && this.cancelableFlag && this.dialogView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] at = new int[2];
            this.dialogView.getLocationInWindow(at);
            if (this.dialogView.isOutsideCard((int) ev.getX() - at[0], (int) ev.getY() - at[1])) {
                cancel();
                // Returning without calling super keeps the touch from reaching any view once
                // cancel() has closed the dialog.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Instead of showing itself, the dialog wraps itself in a request on the context's DialogQueue
     * and asks the queue's processor to run, which leaves the moment of showing to the queue.
     */
    public void subscribeToEvents() {
        DialogQueue queue = AppUtils.getDialogQueue(getContext());
        queue.pending.offer(new DialogQueue.DialogRequest(this, queue));
        queue.processor.process();
    }

    public boolean isRememberChoiceChecked() {
        // Reads the checkbox itself because the user's toggles are not copied into
        // rememberChecked; when remember choice is on, initViews must have run first.
        return this.rememberChoiceEnabled && this.rememberCheckBox.isChecked();
    }

    public void setContentCallback(ContentCallback callback) {
        // The callback is kept for later re-inflations even when it cannot run yet; passing null
        // stores null and inflates nothing.
        this.contentCallback = callback;
        if (this.contentContainer != null && this.contentCallback != null) {
            this.contentCallback.inflateContent(this, LayoutInflater.from(getContext()), this.contentContainer);
        }
    }

    public void setMessage(int messageRes) {
        setMessageText(getContext().getString(messageRes));
    }

    public void setFormattedMessage(int messageRes, Object... args) {
        setMessageText(getContext().getString(messageRes, args));
    }

    public void setMessageText(CharSequence text) {
        this.message = text;
        if (this.messageView != null) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(text);
        }
    }

    @Override
    public OnDismissListener getDismissListener() {
        return this.dismissListener;
    }

    public void setNegativeButton(int id, OnClickListener listener) {
        this.negativeSlot.setLabelAndListener(getContext().getString(id), listener);
    }

    public void setPositiveButton(int id, OnClickListener listener) {
        this.positiveSlot.setLabelAndListener(getContext().getString(id), listener);
    }

    public void setPositiveButtonEnabled(boolean enable) {
        // Storing the flag in the slot lets bindButton reapply it after re-inflation; only the
        // positive slot has such a setter.
        this.positiveSlot.enabled = enable;
        if (this.positiveSlot.button != null) {
            this.positiveSlot.button.setEnabled(enable);
        }
    }

    public void setRememberChoice(boolean checked, int text) {
        // Enabling is permanent for this dialog; checked is only the starting state, and a text of
        // 0 keeps the checkbox's own label.
        this.rememberChoiceEnabled = true;
        this.rememberChecked = checked;
        this.rememberTextRes = text;
        if (this.rememberCheckBox != null) {
            this.rememberCheckBox.setVisibility(View.VISIBLE);
            this.rememberCheckBox.setChecked(this.rememberChecked);
            if (text != 0) {
                this.rememberCheckBox.setText(text);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the show listener is installed, and the listener is set through
        // super so that this dialog itself receives onShow.
        initViews();
        super.setOnShowListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Checked when the window is shown, so only a view that has focus by then gets the
        // keyboard.
        if (this.focusProxyEnabled && (getCurrentFocus() instanceof EditText)) {
            ViewUtils.showKeyboardFor(getCurrentFocus());
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelableFlag = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.canceledOnTouchOutsideFlag = cancel;
    }

    /**
     * Kept so that getCancelListener can return it, since Dialog stores the listener without a
     * getter.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
        this.cancelListener = listener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.dismissListener = listener;
    }

    @Override
    public void setTitle(int id) {
        setTitle(getContext().getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Unlike setMessageText, this never changes the title view's visibility.
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
