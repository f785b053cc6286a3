/*
 * Displays one item view per menu item in a horizontal bar and keeps those views in step with the
 * menu and the style settings. attach stores the menu. buildItems then rebuilds the children from
 * it: it reuses old item views through a pool, carries badges over by view id and checks the item
 * at selectedItemPosition. onMeasure splits the available width among the visible children into
 * childWidths, and onLayout places them edge to edge in layout direction. The menu must be
 * attached and presenter set before buildItems runs, and measuring and accessibility setup also
 * read the menu.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.google.android.material.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationPresenter;

import java.util.HashSet;

/**
 * Lays out bottom navigation items side by side. In shifting mode the selected item can be given
 * more width than the others.
 */
public class BottomNavigationView extends ViewGroup implements ConnectionHandler {

    /**
     * Id of the selected menu item, where 0 means none; buildItems only looks for a matching item
     * when this is nonzero.
     */
    public int selectedItemId = 0;

    /**
     * Child index of the selected item. onMeasure gives this child the active width, and
     * buildItems clamps it to the last menu index.
     */
    public int selectedItemPosition = 0;

    /**
     * Pixel limits read from dimension resources in the constructor. The first pair bounds
     * inactive items in shifting mode and the second bounds the active item; activeItemMaxWidth
     * also caps every item when the bar is not shifting.
     */
    public final int itemMaxWidth;
    public final int itemMinWidth;
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    /**
     * Fixed height given to every child and to the bar itself.
     */
    public final int itemHeight;

    public ColorStateList itemIconTint;
    public ColorStateList itemTextColor;

    /**
     * Applied as both width and height of each item's icon in buildItems.
     */
    public int itemIconSize;
    public int itemTextAppearanceInactive;
    public int itemTextAppearanceActive;

    /**
     * Background resource used only when itemBackground is null; 0 means no background at all.
     */
    public int itemBackgroundRes;

    /**
     * One view per menu item after buildItems, in menu order; null before the first build or when
     * the menu is empty.
     */
    public BottomNavigationItemView[] buttons;

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    /**
     * Built from textColorSecondary and colorPrimary; null when the theme resolves neither or only
     * one of them.
     */
    public final ColorStateList defaultTextColor;

    /**
     * Holds released item views so buildItems can reuse them instead of constructing new ones.
     */
    public final ObjectPool<BottomNavigationItemView> itemPool =
            new ItemViewPool<>(5);
    public final TransitionSet transitionSet;

    /**
     * Read by isShifting: -1 selects shifting only above three items, and 0 always shifts.
     */
    public int labelVisibilityMode;

    /**
     * Only when this is set and the bar is shifting does onMeasure give the selected item its own,
     * wider share.
     */
    public boolean expandActiveItem;

    public final OnClickListener onItemClickListener ;
    /**
     * Set by attach and read by measuring, accessibility setup and buildItems, so it must be
     * attached before any of them runs.
     */
    public MenuBuilder menu;
    public Drawable itemBackground;

    /**
     * Badges keyed by id. buildItems drops the entries whose key is no longer a menu item id and
     * attaches the rest to item views by view id.
     */
    public SparseArray<BadgeDrawable> badgeDrawables =
            new SparseArray<>(5);

    /**
     * Derives a three-state color list from the color resource behind a theme attribute. The
     * disabled state keeps that resource's disabled color, the checked state uses the theme's
     * colorPrimary, and every other state uses the resource's default color. Returns null if
     * either theme attribute fails to resolve.
     */
    public ColorStateList createColorStateList(int baseColorThemeAttr) {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(baseColorThemeAttr, value, true)) {
            return null;
        }
        ColorStateList baseColor = ColorStateLists.getColorStateList(getContext(), value.resourceId);
        if (!getContext().getTheme().resolveAttribute(AttrRes.colorPrimary, value, true)) {
            return null;
        }
        int colorPrimary = value.data;
        int defaultColorBaseColor = baseColor.getDefaultColor();
        // State sets are matched in order, so the empty set, which matches any state, has to stay
        // last.
        return new ColorStateList(
                new int[][] {DISABLED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[] {
                    baseColor.getColorForState(DISABLED_STATE_SET, defaultColorBaseColor),
                    colorPrimary,
                    defaultColorBaseColor
                });
    }

    /**
     * Per-child widths computed by onMeasure and indexed by child position; hidden children get 0.
     */
    public int[] childWidths = new int[5];

    public BottomNavigationView(Context context) {
        super(context, null);
        Resources res = getResources();
        itemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        itemMinWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeItemMaxWidth =
                res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeItemMinWidth =
                res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);

        itemHeight =
                res.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
        defaultTextColor = createColorStateList(android.R.attr.textColorSecondary);
        // Transition for item changes: 115 ms with the item interpolator, plus label text scaling.
        transitionSet = new ItemTransitionSet();
        transitionSet.setOrdering(0);
        transitionSet.applyDuration(115L);
        transitionSet.applyInterpolator(new ItemInterpolator());
        transitionSet.addTransition(new TextScaleTransition());

        // One listener shared by all item views; buildItems attaches it to each view.
        onItemClickListener = new ToggleClickListener(this);

        ExternalAppChecker.setImportantForAccessibility(this, 1);
    }

    /**
     * Describes the bar as a collection sized by the number of visible menu items. The collection
     * info is set only on KitKat and later.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        int count = menu.getVisibleItems().size();
        AccessibilityNodeInfoCompat.CollectionInfoCompat infoCompat =
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(1, count, false, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            info.setCollectionInfo((AccessibilityNodeInfo.CollectionInfo) infoCompat.info);
        }
    }

    /**
     * Places visible children edge to edge at full height, using their measured widths. In
     * right-to-left layout the running offset is counted from the right edge: with width 700 and
     * children 400 and 300 wide, the first child spans 300..700 and the second spans 0..300.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        final int width = right - left;
        final int height = bottom - top;
        int used = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (ExternalAppChecker.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                int rightStart = width - used;
                child.layout(rightStart - child.getMeasuredWidth(), 0, rightStart, height);
            } else {
                child.layout(used, 0, child.getMeasuredWidth() + used, height);
            }
            used += child.getMeasuredWidth();
        }
    }

    /**
     * Works in two passes. The first pass fills childWidths. The second measures each visible
     * child at exactly that width and itemHeight and records the width in its layout params. The
     * bar's own width is the sum of the children's widths and its height is itemHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Counts visible menu items, not child views; the splits below divide by this count.
        int count = menu.getVisibleItems().size();
        int childCount = getChildCount();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY);
        if (isShifting(labelVisibilityMode, count) && expandActiveItem) {
            // The selected item is measured first and the rest share what is left.
            View activeChild = getChildAt(selectedItemPosition);
            // The active child is measured with at most activeItemMaxWidth but never gets less
            // than activeItemMinWidth.
            int activeItemWidth = activeItemMinWidth;
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(
                        View.MeasureSpec.makeMeasureSpec(activeItemMaxWidth, View.MeasureSpec.AT_MOST),
                        heightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            // The active child is left out of the inactive count only while it is visible.
            int inactiveCount = count - (activeChild.getVisibility() != View.GONE ? 1 : 0);

            // Example with width 1000, four items, itemMinWidth 100, activeItemMaxWidth 300 and a
            // measured active width of 200: totalMinWidth = min(1000 - 300, 200) = 200. The
            // remaining 800 split over 3 gives 266 each (if itemMaxWidth allows), which leaves 2
            // spare pixels.
            int totalMinWidth = Math.min(
                    width - (itemMinWidth * inactiveCount), Math.min(activeItemWidth, activeItemMaxWidth));
            int remainingWidth = width - totalMinWidth;
            int standardMaxWidth =
                    Math.min(remainingWidth / (inactiveCount == 0 ? 1 : inactiveCount), itemMaxWidth);
            // These are pixels lost to integer division. They are handed out one each to the first
            // visible children in order, which may include the active child.
            int standardWidth = remainingWidth - inactiveCount * standardMaxWidth;
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    childWidths[i] = i == selectedItemPosition ? totalMinWidth : standardMaxWidth;
                    if (standardWidth > 0) {
                        childWidths[i]++;
                        standardWidth--;
                    }
                } else {
                    childWidths[i] = 0;
                }
            }
        } else {
            // Example with width 1000, three items and activeItemMaxWidth 400: each item gets 333,
            // and the 1 leftover pixel goes to the first visible child, which becomes 334.
            int maxAvailable = width / (count == 0 ? 1 : count);
            int maxWidth = Math.min(maxAvailable, activeItemMaxWidth);
            int extra = width - count * maxWidth;
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    childWidths[i] = maxWidth;
                    if (extra > 0) {
                        childWidths[i]++;
                        extra--;
                    }
                } else {
                    childWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(childWidths[i], View.MeasureSpec.EXACTLY),
                    heightSpec);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Writes the measured width back into the child's layout params.
            params.width = child.getMeasuredWidth();
            totalWidth += child.getMeasuredWidth();
        }
        // With an EXACTLY spec of totalWidth this resolves to totalWidth, so the incoming width
        // limit does not shrink the result.
        int measuredWidth =
                View.resolveSizeAndState(
                        totalWidth,
                        View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY),
                        0);
        int measuredHeight = View.resolveSizeAndState(itemHeight, heightSpec, 0);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * With mode -1, four items give true and three give false; mode 0 always gives true; any other
     * mode gives false.
     */
    public final boolean isShifting(int labelVisibilityMode, int itemCount) {
        if (labelVisibilityMode == -1) {
            return itemCount > 3;
        }
        return labelVisibilityMode == 0;
    }

    /**
     * Stores the tint for later builds and pushes it to existing items. An icon is re-tinted and
     * invalidated only when its item has data and a wrapped icon drawable.
     */
    public void setItemIconTintList(ColorStateList tint) {
        itemIconTint = tint;
        if (buttons != null) {
            for (BottomNavigationItemView item : buttons) {
                item.iconTint = tint;
                if (item.itemData != null) {
                    Drawable iconDrawable = item.wrappedIconDrawable;
                    if (iconDrawable != null) {
                        AppCompatDelegateImpl.CompatHelper.setTintList(iconDrawable, tint);
                        item.wrappedIconDrawable.invalidateSelf();
                    }
                }
            }
        }
    }

    /**
     * The stored drawable takes precedence over itemBackgroundRes at the next build; existing
     * items get it immediately, null included.
     */
    public void setItemBackground(Drawable background) {
        itemBackground = background;
        if (buttons != null) {
            for (BottomNavigationItemView item : buttons) {
                item.setItemBackground(background);
            }
        }
    }

    /**
     * Rebuilds every item view from the menu. Child views are removed first, then old views are
     * returned to the pool, then one view per menu item is configured and added in menu order, and
     * finally the selected item is checked.
     */
    public void buildItems() {
        removeAllViews();
        BottomNavigationItemView[] previousItems = buttons;
        if (previousItems != null) {
            for (BottomNavigationItemView item : previousItems) {
                if (item == null) {
                    continue;
                }
                // A released view goes back to the pool, and any badge is detached from its icon
                // with clipping restored.
                itemPool.release(item);
                ImageView icon = item.icon;
                if (item.hasBadge()) {
                    if (icon != null) {
                        item.setClipChildren(true);
                        item.setClipToPadding(true);
                        BadgeAnchors.detachBadgeDrawable(
                                item.badgeDrawable, icon, item.getCustomParentForBadge(icon));
                    }
                    item.badgeDrawable = null;
                }
            }
        }

        // An empty menu clears the selection and leaves no item views.
        if (menu.size() == 0) {
            selectedItemId = 0;
            selectedItemPosition = 0;
            buttons = null;
            return;
        }

        HashSet<Integer> newBadgeIds = new HashSet<>();
        for (int i = 0; i < menu.size(); i++) {
            newBadgeIds.add(menu.getItem(i).getItemId());
        }
        // Removes badges whose key is no longer any menu item id.
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int key = badgeDrawables.keyAt(i);
            if (!newBadgeIds.contains(key)) {
                badgeDrawables.delete(key);
            }
        }

        buttons = new BottomNavigationItemView[menu.size()];
        boolean shifting = isShifting(labelVisibilityMode, menu.getVisibleItems().size());
        for (int i = 0; i < menu.size(); i++) {
            // The presenter flag is raised only around setCheckable, so presenter must already be
            // set here.
            presenter.updateSuspended = true;
            menu.getItem(i).setCheckable(true);
            presenter.updateSuspended = false;
            // Reuses a pooled view when one is available.
            BottomNavigationItemView child = itemPool.acquire();
            if (child == null) {
                child = new BottomNavigationItemView(getContext());
            }
            buttons[i] = child;
            // Tint is re-applied only when the reused view already has item data and a wrapped
            // icon.
            ColorStateList iconTint = child.iconTint = itemIconTint;
            if (child.itemData != null) {
                Drawable iconDrawable = child.wrappedIconDrawable;
                if (iconDrawable != null) {
                    AppCompatDelegateImpl.CompatHelper.setTintList(iconDrawable, iconTint);
                    child.wrappedIconDrawable.invalidateSelf();
                }
            }

            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) child.icon.getLayoutParams();
            iconParams.width = itemIconSize;
            iconParams.height = itemIconSize;
            child.icon.setLayoutParams(iconParams);
            child.setTextColor(defaultTextColor);
            // Scale factors are recomputed after each text appearance so they reflect both labels'
            // final sizes; itemTextColor then replaces the default color.
            AppCompatDelegateImpl.CompatHelper.setTextAppearance(child.smallLabel, itemTextAppearanceInactive);
            child.calculateTextScaleFactors(child.smallLabel.getTextSize(), child.largeLabel.getTextSize());
            AppCompatDelegateImpl.CompatHelper.setTextAppearance(child.largeLabel, itemTextAppearanceActive);
            child.calculateTextScaleFactors(child.smallLabel.getTextSize(), child.largeLabel.getTextSize());
            child.setTextColor(itemTextColor);

            // itemBackground wins; otherwise itemBackgroundRes is used, with 0 meaning no
            // background.
            if (itemBackground != null) {
                child.setItemBackground(itemBackground);
            } else {
                child.setItemBackground(itemBackgroundRes == 0
                        ? null : ContextDrawables.getDrawable(child.getContext(), itemBackgroundRes));
            }
            child.setShifting(shifting);
            child.setLabelVisibilityMode(labelVisibilityMode);

            child.initialize((MenuItemImpl) menu.getItem(i), 0);

            // Stores the item's index before the shared click listener is attached.
            child.itemPosition = i;
            child.setOnClickListener(onItemClickListener);
            // Moves the selection to wherever the previously selected item id now sits in the
            // menu.
            if (selectedItemId != 0 && menu.getItem(i).getItemId() == selectedItemId) {
                selectedItemPosition = i;
            }

            // Badges are looked up by the view's id, so a view without an id gets none.
            int viewId = child.getId();
            boolean hasBadge = viewId != NO_ID;
            if (hasBadge) {
                BadgeDrawable badgeDrawable = badgeDrawables.get(viewId);
                if (badgeDrawable != null) {
                    child.setBadge(badgeDrawable);
                }
            }

            addView(child);
        }
        // Clamps a stale position: if position 4 was selected and the menu now has 3 items, item 2
        // is checked.
        selectedItemPosition = Math.min(menu.size() - 1, selectedItemPosition);
        MenuItem item = menu.getItem(selectedItemPosition);
        item.setChecked(true);
    }

    public BottomNavigationPresenter presenter;

    @Override
    public void attach(MenuBuilder menu) {
        this.menu = menu;
    }
}
