package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's popup menu: text items, each known by the string resource that labels it, shown in a
 * PopupWindow next to an anchor view. The listener hears when the menu opens (with a handle that
 * changes the shown items), when it closes and which item was picked.
 */
public class PopupMenu {

    public interface DialogListener {
        void onShow(DialogData data);

        void onDismiss();

        /** Returning false closes the menu even when options.autoDismiss is off. */
        boolean onItemSelected(int itemId);
    }

    public static class Options {
        /** The menu closes once an item is picked. */
        public boolean autoDismiss = true;
    }

    public static final class Item {
        public final int id;
        public final int glyphId;
        public final boolean checkable;
        public final boolean separator;
        public boolean enabled = true;
        public boolean visible = true;
        public boolean checked;

        public Item(int id, int glyphId, boolean checkable, boolean separator) {
            this.id = id;
            this.glyphId = glyphId;
            this.checkable = checkable;
            this.separator = separator;
        }
    }

    public final Context context;
    public final DialogListener listener;
    public final Options options = new Options();
    public final List<Item> items = new ArrayList<>();
    public View anchor;
    public int gravity = Gravity.TOP | Gravity.END;

    /** The boolean (rectangular items) does not change this menu's look. */
    public PopupMenu(Context context, DialogListener listener, boolean rectangularItems) {
        this.context = context;
        this.listener = listener;
    }

    public PopupMenu(Context context, DialogListener listener, View anchor, boolean rectangularItems) {
        this(context, listener, rectangularItems);
        this.anchor = anchor;
    }

    public void addItem(int textId) {
        items.add(new Item(textId, 0, false, false));
    }

    /** The glyph is kept with the item; the menu shows only its text. */
    public void addItem(int textId, int glyphId) {
        items.add(new Item(textId, glyphId, false, false));
    }

    /** Picking the item flips its check mark before the listener hears of it. */
    public void addCheckableItem(int textId) {
        items.add(new Item(textId, 0, true, false));
    }

    public void addSeparator(int viewId) {
        items.add(new Item(viewId, 0, false, true));
    }

    public void showAt(View anchor, int gravity) {
        this.anchor = anchor;
        this.gravity = gravity;
    }

    /** Shows the menu at its anchor, then hands the listener the open menu. */
    public DialogData show() {
        DialogData data = new DialogData();
        data.window.showAsDropDown(anchor, 0, 0, gravity);
        listener.onShow(data);
        return data;
    }

    /** One showing of the menu; its item changes show at once and hold until it closes. */
    public final class DialogData {
        public final PopupWindow window;
        public final SparseArray<View> views = new SparseArray<>();

        DialogData() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (final Item item : items) {
                View view;
                if (item.separator) {
                    view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else {
                    final CheckedTextView text = new CheckedTextView(context);
                    text.setText(item.id);
                    if (item.checkable) {
                        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
                        text.setCheckMarkDrawable(a.getDrawable(0));
                        a.recycle();
                    } else {
                        text.setCheckMarkDrawable(0);
                    }
                    text.setOnClickListener(v -> select(item));
                    view = text;
                }
                view.setId(item.id);
                views.put(item.id, view);
                list.addView(view);
                update(item);
            }
            window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOnDismissListener(listener::onDismiss);
        }

        void select(Item item) {
            if (item.checkable) {
                setChecked(item.id, !item.checked);
            }
            boolean handled = listener.onItemSelected(item.id);
            if (options.autoDismiss || !handled) {
                close();
            }
        }

        Item find(int id) {
            for (Item item : items) {
                if (item.id == id) {
                    return item;
                }
            }
            return null;
        }

        void update(Item item) {
            View view = views.get(item.id);
            view.setEnabled(item.enabled);
            view.setVisibility(item.visible ? View.VISIBLE : View.GONE);
            if (view instanceof CheckedTextView) {
                ((CheckedTextView) view).setChecked(item.checked);
            }
        }

        public void setItemEnabled(int id, boolean enabled) {
            Item item = find(id);
            item.enabled = enabled;
            update(item);
        }

        public void setItemVisible(int id, boolean visible) {
            Item item = find(id);
            item.visible = visible;
            update(item);
        }

        public void setChecked(int id, boolean checked) {
            Item item = find(id);
            item.checked = checked;
            update(item);
        }

        public boolean isChecked(int id) {
            return find(id).checked;
        }

        public void close() {
            window.dismiss();
        }
    }
}
