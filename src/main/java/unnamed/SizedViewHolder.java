package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * {@link TextViewHolder} whose item width and label height are taken from {@link Renderer}.
 */
public class SizedViewHolder extends TextViewHolder {

    /**
     * Mutates the view's own layout params, so the view must already have params or this throws.
     */
    public SizedViewHolder(View view) {
        super(view, null, false);

        // Set additional item configuration
        ViewGroup.LayoutParams contentLayout = view.getLayoutParams();
        // The item width and label height come from Renderer and override the layout values.
        contentLayout.width = Renderer.getItemWidth();
        itemView.setLayoutParams(contentLayout);

        // Set additional label configuration
        ViewGroup.LayoutParams labelLayout = label.getLayoutParams();
        labelLayout.height = Renderer.getLabelHeight();
        label.setLayoutParams(labelLayout);

    }

}
