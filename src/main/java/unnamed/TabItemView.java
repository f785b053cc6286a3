package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;

/**
 * The custom view of a pager tab: an icon above a title, both in the accent colour while the tab
 * is selected and in the icon colour otherwise. The tab's selection listener sets {@link
 * #selected} and refreshes both.
 */
public class TabItemView extends LinearLayout {
    public final ImageView icon;
    public final TextView title;
    public boolean selected;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public int currentColor() {
        return selected ? OperaThemeManager.accentColor : OperaThemeManager.iconColor;
    }

    public void refreshTitle() {
        title.setTextColor(currentColor());
        title.setSelected(selected);
    }

    public void refreshIcon() {
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
            drawable.setTintList(ColorStateList.valueOf(currentColor()));
        }
    }
}
