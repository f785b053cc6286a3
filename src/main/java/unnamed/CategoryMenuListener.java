package unnamed;

/** Takes the category picked in the feedback dialog's menu and shows it in the dialog. */
public class CategoryMenuListener implements DropdownPopup.ItemSelectListener {
    public final FeedbackDialog dialog;

    public CategoryMenuListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onItemSelect(Object obj) {
        FeedbackCategory category = (FeedbackCategory) obj;
        dialog.selectedCategory = category;
        dialog.categoryView.setText(category.label);
        return true;
    }

    @Override
    public void onMenuDismissed() {
    }
}
