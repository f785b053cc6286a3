package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A popup menu shown at an anchor view: a PopupView holding the given layout. Items added through
 * addItemView report their clicks to the content's item listener.
 */
public class PopupDialog {

    public interface PopupDialogListener {
        void onMenuDismissed();
    }

    public final Context context;
    public final PopupDialogListener listener;
    public final LayoutInflater inflater;
    public final PopupView popup;
    /** The layout's root when it is a PopupContentView, else null. */
    public final PopupContentView content;
    /** Whether a click on an item closes the popup whatever the item listener answers. */
    public boolean autoDismiss = true;
    public boolean placeAbove;

    public PopupDialog(Context context, PopupDialogListener listener, int layoutId) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.popup = new PopupView(context);
        popup.setContentLayout(layoutId);
        this.content = popup.contentView instanceof PopupContentView
                ? (PopupContentView) popup.contentView : null;
        popup.dismissListener = view -> {
            if (this.listener != null) {
                this.listener.onMenuDismissed();
            }
        };
        popup.keyListener = this::onKeyDown;
    }

    public void setAnchor(View anchor, int gravity) {
        popup.gravity = gravity;
        popup.setAnchorView(anchor);
    }

    public void setAnchor(View anchor, int gravity, int horizontalMargin) {
        popup.horizontalMargin = horizontalMargin;
        setAnchor(anchor, gravity);
    }

    public void addItemView(View item) {
        item.setOnClickListener(this::onItemClicked);
        content.itemContainer.addView(item);
    }

    /** The item listener's true closes the popup; with autoDismiss every click does. */
    public void onItemClicked(View item) {
        PopupContentView.OnItemClickListener itemListener = content.itemClickListener;
        boolean dismiss = itemListener != null && itemListener.onItemClick(item);
        if (dismiss || autoDismiss) {
            popup.cancel();
        }
    }

    public void show() {
        if (placeAbove) {
            popup.preferredPlacement = PopupView.Placement.ABOVE;
        }
        AppUtils.getPopupShower(context).show(popup);
    }

    public void showAnchored(View anchor, int gravity) {
        setAnchor(anchor, gravity);
        show();
    }

    /** Keys reach the popup while it shows; true consumes the key. */
    public boolean onKeyDown(KeyEvent event) {
        return false;
    }
}
