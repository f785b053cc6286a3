package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Waits for the category strip's smooth scroll to a tab to settle, then refreshes the tabs'
 * selection and stops listening.
 */
public class TabScrollListener extends RecyclerView.OnScrollListener {
    public final NewsCategoryController controller;

    public TabScrollListener(NewsCategoryController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        recyclerView.removeOnScrollListener(this);
        for (NewsCategoryController.Selectable holder : controller.viewHolders) {
            holder.updateSelection();
        }
    }
}
