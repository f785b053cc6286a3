/*
 * Adds support tinting to a CheckBox through three helpers: one for the button drawable, one for
 * the background and one for compound drawables. The constructor wraps the context and loads each
 * helper's attributes, and the setters store values in a helper before it reapplies its tint.
 * Drawable state changes reapply the background and compound drawable tints.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A CheckBox that tints its button and background through its helpers.
 */
public class TintCheckBox extends CheckBox implements TintableBackground, TintableButton {

    public final BackgroundTintHelper backgroundTintHelper;
    public final ButtonTintHelper buttonTintHelper;
    public final TextViewHelper textHelper;

    public TintCheckBox(Context context, AttributeSet attrs) {
        // Uses the checkbox style attribute as the default style.
        this(context, attrs, AppCompatAttrs.checkboxStyle);
    }

    public TintCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before reaching the superclass, so the view is built on the
        // wrapped context.
        super(ThemedContextWrapper.wrap(context), attrs, defStyleAttr);

        ThemeUtils.checkAppCompatTheme(this, getContext());

        // Helpers are created in button, background, text order, each reading the same attrs and
        // defStyleAttr.
        buttonTintHelper = new ButtonTintHelper(this);
        buttonTintHelper.loadFromAttributes(attrs, defStyleAttr);

        backgroundTintHelper = new BackgroundTintHelper(this);
        backgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        textHelper = new TextViewHelper(this);
        textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        // Helper fields are null while the superclass constructor runs, and it can call overridden
        // methods such as setButtonDrawable and setBackgroundDrawable, so each override that uses
        // a helper checks for null.
        if (buttonTintHelper != null) {
            buttonTintHelper.buttonTintList = tint;
            // The list and its flag are set before applyButtonTint runs.
            buttonTintHelper.hasButtonTint = true;
            buttonTintHelper.applyButtonTint();
        }
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        return buttonTintHelper != null ? buttonTintHelper.buttonTintList : null;
    }

    @Override
    public void drawableStateChanged() {
        // The superclass updates drawable states first, so the helpers tint against the new state.
        super.drawableStateChanged();
        if (backgroundTintHelper != null) backgroundTintHelper.applyBackgroundTint();
        if (textHelper != null) textHelper.applyCompoundDrawablesTints();
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (buttonTintHelper != null) {
            buttonTintHelper.buttonTintMode = tintMode;
            buttonTintHelper.hasButtonTintMode = true;
            buttonTintHelper.applyButtonTint();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        // Returns the superclass value unchanged.
        final int superValue = super.getCompoundPaddingLeft();
        return superValue;
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return backgroundTintHelper != null
                ? backgroundTintHelper.getTintList()
                : null;
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintHelper != null
                ? backgroundTintHelper.getTintMode()
                : null;
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tintList) {
        if (backgroundTintHelper != null)
            backgroundTintHelper.setTintList(tintList);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The superclass sets the drawable first so the helper reacts to the new background.
        super.setBackgroundDrawable(background);
        if (backgroundTintHelper != null)
            backgroundTintHelper.onSetBackgroundDrawable();
    }

    @Override
    public void setBackgroundResource(int backgroundId) {
        super.setBackgroundResource(backgroundId);
        if (backgroundTintHelper != null)
            backgroundTintHelper.onSetBackgroundResource(backgroundId);
    }

    @Override
    public void setButtonDrawable(int resid) {
        // Loads the drawable through DrawableLoader and delegates to the Drawable overload, so
        // tint handling lives in one place.
        setButtonDrawable(DrawableLoader.getDrawable(getContext(), resid));
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        // skipNextApply alternates calls: when clear it is set and the tint applied, when set it
        // is cleared and nothing applied; two back-to-back calls apply the tint once.
        if (buttonTintHelper != null)
            if (buttonTintHelper.skipNextApply) {
                buttonTintHelper.skipNextApply = false;
            } else {
                buttonTintHelper.skipNextApply = true;
                buttonTintHelper.applyButtonTint();
            }
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundTintHelper != null) backgroundTintHelper.setTintMode(tintMode);
    }

}
