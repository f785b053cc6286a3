/*
 * Shows a clear-text end icon on a TextInputLayout. The icon appears only when the field has text
 * and focus, or follows the editing state when suffix text is set. setUp installs the icon, the
 * click-to-clear handler and the layout listeners, and builds the two animations. When an EditText
 * is attached, the focus listener and text watcher are wired to it. Both of them route through
 * animateIconVisibility. setUp must run before any visibility change, because the animator fields
 * are only assigned there.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public class ClearTextEndIconDelegate extends EndIconDelegate {
    public ValueAnimator iconInAnim;
    public AnimatorSet iconOutAnim;
    /**
     * When the reported mode is 2, detaches this delegate's text watcher. It clears the focus
     * listener only if that listener is still this delegate's own, so a listener set by other code
     * is left in place.
     */
    public final TextInputLayout.OnEndIconChangedListener endIconChangedListener = new TextInputLayout.OnEndIconChangedListener() {
        @Override
        public void onEndIconChanged(TextInputLayout textInputLayout2, int i) {
            EditText editText = textInputLayout2.editText;
            if (editText != null && i == 2) {
                editText.removeTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
                if (editText.getOnFocusChangeListener() == ClearTextEndIconDelegate.this.focusChangeListener) {
                    editText.setOnFocusChangeListener(null);
                }
            }
        }
    };
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            ClearTextEndIconDelegate delegate = ClearTextEndIconDelegate.this;
            // With suffix text present, visibility follows onEditingChanged instead of the text
            // length.
            if (delegate.textInputLayout.suffixText != null) {
                return;
            }
            delegate.animateIconVisibility(editable.length() > 0);
        }
    };
    public final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override // android.view.View.OnFocusChangeListener
        public void onFocusChange(View view, boolean hasFocus) {
            // Uses the same rule as the text watcher plus focus: empty text or lost focus hides
            // the icon.
            ClearTextEndIconDelegate.this.animateIconVisibility((!TextUtils.isEmpty(((EditText) view).getText())) && hasFocus);
        }
    };
    public final TextInputLayout.OnEditTextAttachedListener editTextListener = new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(TextInputLayout textInputLayout) {
            EditText editText = textInputLayout.editText;
            // Sets the starting visibility without animation, using the same text-and-focus rule
            // the listeners apply later.
            textInputLayout.setEndIconVisible(editText.hasFocus() && (editText.getText().length() > 0));
            textInputLayout.setEndIconCheckable(false);
            editText.setOnFocusChangeListener(ClearTextEndIconDelegate.this.focusChangeListener);
            // Removing before adding keeps a repeated attach from registering the watcher twice.
            editText.removeTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
            editText.addTextChangedListener(ClearTextEndIconDelegate.this.textWatcher);
        }
    };

    public ClearTextEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    /**
     * Cancels the opposite animation first so the two never run at once. iconOutAnim scales and
     * fades the icon in, and iconInAnim fades it out. If the icon is already in the target state,
     * end() jumps straight to the final values instead of animating.
     */
    public final void animateIconVisibility(boolean visible) {
        boolean alreadyInState = this.textInputLayout.isEndIconVisible() == visible;
        if (visible) {
            this.iconInAnim.cancel();
            this.iconOutAnim.start();
            if (alreadyInState) {
                this.iconOutAnim.end();
                return;
            }
            return;
        }
        this.iconOutAnim.cancel();
        this.iconInAnim.start();
        if (alreadyInState) {
            this.iconInAnim.end();
        }
    }

    @Override // unnamed.EndIconDelegate
    public void onEditingChanged(boolean active) {
        if (this.textInputLayout.suffixText != null) {
            animateIconVisibility(active);
        }
    }

    @Override // unnamed.EndIconDelegate
    public void setUp() {
        TextInputLayout textInputLayout = this.textInputLayout;
        Drawable drawable = AppCompatResources.getDrawable(this.context, DrawableIds.mtrl_ic_cancel);
        textInputLayout.endIconView.setImageDrawable(drawable);
        this.textInputLayout.setEndIconContentDescription(this.textInputLayout.getResources().getText(StringIds.clear_text_end_icon_content_description));
        TextInputLayout textInputLayout2 = this.textInputLayout;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Editable text = ClearTextEndIconDelegate.this.textInputLayout.editText.getText();
                // The null check covers an EditText with no Editable, so a click then does
                // nothing.
                if (text != null) {
                    text.clear();
                }
            }
        };
        CheckableImageButton checkableImageButton = textInputLayout2.endIconView;
        View.OnLongClickListener onLongClickListener = textInputLayout2.endIconOnLongClickListener;
        checkableImageButton.setOnClickListener(onClickListener);
        TextInputLayout.setIconClickable(checkableImageButton, onLongClickListener);
        this.textInputLayout.addOnEditTextAttachedListener(this.editTextListener);
        this.textInputLayout.endIconChangedListeners.add(this.endIconChangedListener);
        // Appearing takes 150 ms: scale 0.8 to 1.0 over 150 ms, played together with alpha 0 to 1
        // over 100 ms.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(Interpolators.EASE_IN_OUT);
        ofFloat.setDuration(150L);
        ofFloat.addUpdateListener(new IconScaleUpdateListener(this));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(Interpolators.LINEAR);
        ofFloat2.setDuration(100L);
        ofFloat2.addUpdateListener(new IconAlphaUpdateListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        this.iconOutAnim = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.iconOutAnim.addListener(new IconOutAnimListener(this));
        // Disappearing is only an alpha fade from 1 to 0 over 100 ms, with no scaling.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(Interpolators.LINEAR);
        ofFloat3.setDuration(100L);
        ofFloat3.addUpdateListener(new IconAlphaUpdateListener(this));
        this.iconInAnim = ofFloat3;
        ofFloat3.addListener(new IconInAnimListener(this));
    }
}
