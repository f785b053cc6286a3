package unnamed;

import android.view.View;

/** Dismisses a popup when the area around its content, the popup's backdrop, is clicked. */
public final class ClickDismissListener implements View.OnClickListener {
    public final PopupView popup;

    public ClickDismissListener(PopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
