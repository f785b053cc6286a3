/*
 * Describes one contextual action mode: an id, a click listener, the views it owns and a menu
 * button found lazily. setClickableState walks the container and the menu button and sets the
 * clickable flag on each visited view, using two shared setter instances. ContextualModeBar adds a
 * popup menu shown from that menu button. It wraps the caller's dialog listener so that its
 * activePopup field tracks the popup currently open, and togglePopup and isShowing read that field
 * to open or close it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.android.custom_views.StylingImageButton;
import com.opera.mini.pro.R;

public class ContextualMode {

    /**
     * The setters hold only a fixed flag, so every call reuses these two instances instead of
     * allocating a new setter.
     */
    public static final ClickableSetter clickableOn = new ClickableSetter(true);
    public static final ClickableSetter clickableOff = new ClickableSetter(false);

    public final int id;
    public final View.OnClickListener clickListener;
    public ViewGroup container;
    public StylingImageButton menuButton;
    public Integer iconResId;
    public View anchorView;
    public boolean enabled;
    public boolean darkTheme;
    public ModeCallback listener;

    public ContextualMode(int id, View.OnClickListener clickListener) {
        this.id = id;
        this.clickListener = clickListener;
    }

    /** Marks the mode as started; its bar then shows it. */
    public void start() {
        enabled = true;
    }

    /**
     * The base mode never reports a popup as showing; the bar subclass overrides this.
     */
    public boolean isShowing() {
        return false;
    }

    public void setClickableState(boolean clickable) {
        final ClickableSetter setter = clickable ? clickableOn : clickableOff;
        // Either view may be unset, and a null one is skipped rather than walked.
        if (container != null) {
            ViewUtils.forEachViewOfType(container, View.class, setter);
        }
        if (menuButton != null) {
            ViewUtils.forEachViewOfType(menuButton, View.class, setter);
        }
    }

    public ImageView getMenuButton() {
        // The button is looked up through the anchor view only on first need and then cached. It
        // stays null while there is neither a cached button nor an anchor.
        if (menuButton == null && anchorView != null) {
            menuButton = anchorView.findViewById(R.id.actionbar_menu_button);

        }
        return menuButton;
    }

    public static class ClickableSetter implements ViewUtils.Consumer {

        public final boolean clickable;

        public ClickableSetter(boolean clickable) {
            this.clickable = clickable;
        }

        @Override
        public void accept(Object view) {
            ((View) view).setClickable(clickable);
        }
    }

    public interface ModeCallback {
    }

    public static class ContextualModeBar extends ContextualMode {

        public final PopupMenu popupMenu;
        public PopupMenu.DialogData activePopup;

        public ContextualModeBar(Context context, PopupMenu.DialogListener dialogListener,
                                 View.OnClickListener listener, boolean isItemsRectangular) {
            super(0, listener);
            popupMenu = new PopupMenu(
                    context,
                    new PopupMenu.DialogListener() {
                        @Override
                        public void onDismiss() {
                            // The caller is told first and the field is cleared afterwards, so
                            // during the caller's onDismiss the bar still holds the popup as
                            // active.
                            dialogListener.onDismiss();
                            activePopup = null;
                        }

                        @Override
                        public void onShow(PopupMenu.DialogData data) {
                            // The popup is stored before forwarding, so the caller's onShow
                            // already finds it recorded here.
                            activePopup = data;
                            dialogListener.onShow(data);
                        }

                        @Override
                        public boolean onItemSelected(int r) {
                            return dialogListener.onItemSelected(r);
                        }
                    },
                    isItemsRectangular);
        }

        /**
         * Closes the open popup as a side effect and returns true. With no open popup it returns
         * false and changes nothing.
         */
        @Override
        public boolean isShowing() {
            if (activePopup == null) {
                return false;
            }
            activePopup.close();
            return true;
        }

        public void togglePopup() {
            final PopupMenu.DialogData popup = activePopup;
            if (popup != null) {
                popup.close();
            } else {
                // The popup is anchored at the menu button and aligned to its top and end edges
                // before it is shown.
                popupMenu.showAt(getMenuButton(), Gravity.TOP | Gravity.END);
                popupMenu.show();
            }
        }

        public static class BarListener implements View.OnClickListener {
            public ContextualModeBar item;

            @Override
            public void onClick(View v) {
                // Clicks before an anchor view is set are ignored, because getMenuButton finds the
                // button through that anchor.
                boolean isContextualMode = item.anchorView == null;
                if (isContextualMode) {
                    return;
                }
                item.togglePopup();
            }
        }
    }
}
