/*
 * A multi-token autocomplete text view that builds itself on a themed context, takes its dropdown
 * background from the popupBackground attribute, and hands background tinting and text tints to
 * two helper objects. The helpers are assigned only after super() returns. Any override the
 * platform calls during super construction therefore sees null helpers, which is why each override
 * checks for null before delegating. The tint getters return null in that window for the same
 * reason. Once built, every state change and every background or text-appearance change is
 * forwarded to the matching helper so its tints can be applied again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class AppCompatMultiAutoCompleteTextView extends MultiAutoCompleteTextView implements TintableBackground {
	/**
	 * Index 0 in the styled attributes below is this array's only entry, so hasValue(0) and
	 * getDrawable(0) both refer to popupBackground.
	 */
	public static final int[] TINT_ATTRS = {android.R.attr.popupBackground};
	public final BackgroundTintHelper backgroundHelper;
	public final TextHelper textHelper;

	public AppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(ThemedContextWrapper.wrap(context), attrs, StyleAttrs.autoCompleteTextViewStyle);
		ThemeUtils.checkAppCompatTheme(this, getContext());
		StyledAttributes attributes = StyledAttributes.obtain(this.getContext(), attrs, TINT_ATTRS, StyleAttrs.autoCompleteTextViewStyle, 0);
		// The dropdown background is replaced only when the attribute is present; otherwise the
		// view keeps the background set up by its style.
		if(attributes.hasValue(0)) {
			this.setDropDownBackgroundDrawable(attributes.getDrawable(0));
		}

		// The typed array is recycled once the single attribute has been read, before the helpers
		// load their own attributes from the same set.
		attributes.typedArray.recycle();
		this.backgroundHelper = new BackgroundTintHelper(this);
		this.backgroundHelper.loadFromAttributes(attrs, StyleAttrs.autoCompleteTextViewStyle);
		this.textHelper = new TextHelper(this);
		this.textHelper.loadFromAttributes(attrs, StyleAttrs.autoCompleteTextViewStyle);
		// Tints are applied right after loading so the initial drawables are tinted without
		// waiting for the first drawable state change.
		this.textHelper.applyTints();
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		if(this.backgroundHelper != null) {
			this.backgroundHelper.applyTint();
		}

		if(this.textHelper != null) {
			this.textHelper.applyTints();
		}
	}

	@Override
	public ColorStateList getSupportBackgroundTintList() {
		return this.backgroundHelper != null ? this.backgroundHelper.getTintList() : null;
	}

	@Override
	public PorterDuff.Mode getSupportBackgroundTintMode() {
		return this.backgroundHelper != null ? this.backgroundHelper.getTintMode() : null;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo info) {
		InputConnection connection = super.onCreateInputConnection(info);
		AppCompatDelegateImpl.i.z0(connection, info, this);
		return connection;
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		super.setBackgroundDrawable(drawable);
		if(this.backgroundHelper != null) {
			this.backgroundHelper.onBackgroundDrawableSet();
		}

	}

	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		if(this.backgroundHelper != null) {
			this.backgroundHelper.onBackgroundResourceSet(resId);
		}

	}

	@Override
	public void setDropDownBackgroundResource(int resId) {
		// The resource id is turned into a drawable with this view's context and passed to the
		// drawable setter, so both entry points end in the same call.
		this.setDropDownBackgroundDrawable(DrawableLoader.getDrawable(this.getContext(), resId));
	}

	@Override
	public void setSupportBackgroundTintList(ColorStateList tintList) {
		if(this.backgroundHelper != null) {
			this.backgroundHelper.setTintList(tintList);
		}

	}

	@Override
	public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
		if(this.backgroundHelper != null) {
			this.backgroundHelper.setTintMode(tintMode);
		}

	}

	@Override
	public void setTextAppearance(Context context, int resId) {
		super.setTextAppearance(context, resId);
		if(this.textHelper != null) {
			this.textHelper.onTextAppearanceSet(context, resId);
		}

	}

}
