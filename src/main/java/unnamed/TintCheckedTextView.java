/*
 * CheckedTextView that sets its check mark from the themed checkMark attribute and routes text
 * appearance, drawable-state changes, input connections and selection action-mode callbacks
 * through helper calls.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class TintCheckedTextView extends CheckedTextView {

    /**
     * The array holds only the checkMark attribute, so index 0 of the styled attributes read below
     * refers to it.
     */
    public static final int[] CHECK_MARK_ATTRS = { android.R.attr.checkMark };
    public final a4 backgroundHelper;

    public TintCheckedTextView(Context context, AttributeSet attrs) {
        super(v4.a(context), attrs, android.R.attr.checkedTextViewStyle);
        t4.a(this, getContext());
        backgroundHelper = new a4(this);
        backgroundHelper.e(attrs, android.R.attr.checkedTextViewStyle);
        backgroundHelper.b();

        // Reads the checkMark attribute with checkedTextViewStyle as the default style, then
        // recycles the attributes once the drawable has been read.
        y4 styledAttrs = y4.r(getContext(), attrs, CHECK_MARK_ATTRS, android.R.attr.checkedTextViewStyle, 0);
        setCheckMarkDrawable(styledAttrs.g(0));
        styledAttrs.b.recycle();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The connection from the superclass is handed to the helper with outAttrs and this view,
        // and that same connection object is returned.
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        AppCompatDelegateImpl.i.z0(ic, outAttrs, this);
        return ic;
    }

    @Override
    public void setCheckMarkDrawable(int resid) {
        // Resolves the resource id with this view's context and passes the drawable to the
        // Drawable overload.
        setCheckMarkDrawable(w1.b(getContext(), resid));
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        a4 backgroundHelper = this.backgroundHelper;
        // The superclass constructor can call this before the field is assigned, so the helper may
        // still be null here.
        if (backgroundHelper != null)
            backgroundHelper.f(context, resid);
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // The superclass stores whatever callback i1 returns for this view, not the callback
        // passed in.
        super.setCustomSelectionActionModeCallback(
            AppCompatDelegateImpl.i.i1(this, actionModeCallback));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        a4 backgroundHelper = this.backgroundHelper;
        // drawableStateChanged can also run during superclass construction, before the helper
        // field exists.
        if (backgroundHelper != null)
            backgroundHelper.b();
    }
}
