/*
 * On a click, has the controller select the holder's current adapter position.
 */
package unnamed;

import android.view.View;

/** Selects the tapped category of the news category bar. */
public class CategoryClickListener implements View.OnClickListener {
    public final NewsCategoryController.CategoryViewHolder holder;
    public final NewsCategoryController controller;

    public CategoryClickListener(NewsCategoryController.CategoryViewHolder holder, NewsCategoryController controller) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it follows moved items; it can be RecyclerView's
        // NO_POSITION (-1) while the holder is being removed.
        NewsCategoryController.selectPosition(controller, holder.getBindingAdapterPosition());
    }
}
