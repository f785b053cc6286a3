/*
 * Lays out one tab's icon, title and badge dot in a horizontal row. select and deselect set the
 * selected flag and then call refresh, which recolours the icon and the title from that flag.
 * badgeObserver shows or hides the dot, but this class never registers it. It takes effect only
 * once something observes badgeSource with it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.opera.android.OperaThemeManager;

/**
 * The custom view of a file-sharing tab: icon, title and a dot that shows while
 * {@link #badgeSource} holds true. Selected tabs take the accent colour.
 */
public class TabView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final View badgeView;
    public Drawable icon;
    public boolean selected;
    public LiveData<Boolean> badgeSource;
    public final Observer<Boolean> badgeObserver;

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        badgeView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // The dot's colour is set once here, and refresh never changes it, so later changes to the
        // accent colour do not reach the dot.
        dot.setColor(OperaThemeManager.accentColor);
        badgeView.setBackground(dot);
        badgeView.setVisibility(GONE);
        // Boolean.TRUE.equals treats a null value like false, so a null value hides the dot
        // instead of failing on unboxing.
        badgeObserver = show -> badgeView.setVisibility(Boolean.TRUE.equals(show) ? VISIBLE : GONE);
        // Converts 8 dp to pixels; at density 2.0 this gives a 16 by 16 pixel dot.
        int dotSize = (int) (8 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(badgeView, new LayoutParams(dotSize, dotSize));
    }

    public void refresh() {
        int color = selected ? OperaThemeManager.accentColor : OperaThemeManager.iconColor;
        // icon may be null; then nothing is tinted, and setImageDrawable(null) leaves the icon
        // view empty.
        if (icon != null) {
            icon.setTintList(ColorStateList.valueOf(color));
        }
        iconView.setImageDrawable(icon);
        titleView.setTextColor(color);
    }

    public void select() {
        selected = true;
        refresh();
    }

    public void deselect() {
        selected = false;
        refresh();
    }
}
