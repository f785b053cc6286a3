/*
 * Binds a section header's title text, subtitle text and "show more" click listener to two
 * TextViews. setVariable stores a value by its id, marks the binding dirty and asks for a rebind.
 * executeBindings then copies all three values onto the views in one pass and clears the flag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The view_holder_section binding: a section title and its subtitle, which takes the "show more"
 * clicks. Variables: 11 title, 10 subtitle, 9 showMoreClickListener.
 */
public class ViewHolderSectionBindingImpl extends ViewDataBinding {
    public final TextView title;
    public final TextView subtitle;
    public String titleText;
    public String subtitleText;
    public View.OnClickListener showMoreClickListener;
    /**
     * Starts true so that hasPendingBindings reports work before any variable is set, and the
     * first pass pushes the initial null values.
     */
    private boolean dirty = true;

    public ViewHolderSectionBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Of the three mapped views, slots 1 and 2 hold the title and subtitle.
        Object[] views = mapBindings(bindingComponent, root, 3, null);
        title = (TextView) views[1];
        subtitle = (TextView) views[2];
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 11) {
            titleText = (String) value;
        } else if (variableId == 10) {
            subtitleText = (String) value;
        } else if (variableId == 9) {
            showMoreClickListener = (View.OnClickListener) value;
        } else {
            // An id this binding does not own is refused without marking it dirty or rebinding.
            return false;
        }
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the views are written, so a value set during this pass marks
        // the binding dirty again.
        dirty = false;
        title.setText(titleText);
        subtitle.setText(subtitleText);
        // Without a subtitle there is nothing to tap, so the view is hidden.
        subtitle.setVisibility(subtitleText != null ? View.VISIBLE : View.GONE);
        subtitle.setOnClickListener(showMoreClickListener);
    }
}
