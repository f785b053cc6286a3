package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Utility class for colors in ColorStateList.
 */
public class ColorStateListHelper {

    /**
     * Checked once when the class loads. It selects both the alpha doubling and the short
     * two-entry ripple list.
     */
    public static final boolean hasLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final String LOG_TAG = ColorStateListHelper.class.getSimpleName();

    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] HOVERED_FOCUSED_STATE = {android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] HOVERED_STATE = {android.R.attr.state_hovered};

    public static final int[] SELECTED_PRESSED_STATE = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_HOVERED_FOCUSED_STATE = {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    public static final int[] SELECTED_FOCUSED_STATE = {android.R.attr.state_selected, android.R.attr.state_focused};
    public static final int[] SELECTED_HOVERED_STATE = {android.R.attr.state_selected, android.R.attr.state_hovered};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Builds the ripple colors for the given list. Before Lollipop the selected
     * and default states get no color.
     */
    public static ColorStateList createTintList(ColorStateList normalList) {
        // A ColorStateList uses the first spec that matches. StateSet.NOTHING matches every state,
        // so it must stay last or it hides the entries after it.
        if (hasLollipop) {
            return new ColorStateList(new int[][]{
                    SELECTED_STATE,
                    StateSet.NOTHING
            }, new int[]{
                    getColorForStates(normalList, SELECTED_PRESSED_STATE),
                    getColorForStates(normalList, PRESSED_STATE),
            });
        }
        // Longer specs come before their subsets, so a selected pressed view gets the
        // SELECTED_PRESSED color, not the plain SELECTED one. The two 0 entries make plain
        // selected and default transparent.
        return new ColorStateList(new int[][]{
                SELECTED_PRESSED_STATE,
                SELECTED_HOVERED_FOCUSED_STATE,
                SELECTED_FOCUSED_STATE,
                SELECTED_HOVERED_STATE,
                SELECTED_STATE,
                PRESSED_STATE,
                HOVERED_FOCUSED_STATE,
                FOCUSED_STATE,
                HOVERED_STATE,
                StateSet.NOTHING
        }, new int[]{
                getColorForStates(normalList, SELECTED_PRESSED_STATE),
                getColorForStates(normalList, SELECTED_HOVERED_FOCUSED_STATE),
                getColorForStates(normalList, SELECTED_FOCUSED_STATE),
                getColorForStates(normalList, SELECTED_HOVERED_STATE),
                0,
                getColorForStates(normalList, PRESSED_STATE),
                getColorForStates(normalList, HOVERED_FOCUSED_STATE),
                getColorForStates(normalList, FOCUSED_STATE),
                getColorForStates(normalList, HOVERED_STATE),
                0,
        });
    }

    /**
     * Get color for states and double its alpha (at most 255) on Lollipop and later
     * @param list list of colors to get the needed
     * @param stateSet needed state
     * @return color with or without doubled alpha
     */
    public static int getColorForStates(ColorStateList list, int[] stateSet) {
        // A null list yields 0. For example, alpha 0x40 becomes 0x80, while alpha 0x90 would be
        // 0x120 and is capped at 0xFF.
        int result = list != null ? list.getColorForState(stateSet, list.getDefaultColor()) : 0;
        return hasLollipop
                ? ColorUtils.setAlphaComponent(result, Math.min(Color.alpha(result) * 2, 0xFF))
                : result;
    }

    /**
     * @param color list to return
     * @return the given list, or a transparent list when it is null
     */
    public static ColorStateList fixAlphaForApi(ColorStateList color) {
        if (color != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 &&
                    Color.alpha(color.getDefaultColor()) == 0) {
                Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE, 0));
            }
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        return color;
    }

    /**
     * @param stateSet to check
     * @return true if the set holds the enabled state and one of focused, pressed or hovered
     */
    public static boolean isEnabledAndActive(int[] stateSet) {
        // Despite its name, stateFocused is also set by pressed or hovered. An empty array returns
        // false, and a null array throws.
        boolean stateEnabled = false;
        boolean stateFocused = false;
        for (final int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                stateEnabled = true;
            } else if (state == android.R.attr.state_focused ||
                    state == android.R.attr.state_pressed ||
                    state == android.R.attr.state_hovered) {
                stateFocused = true;
            }
        }

        return stateEnabled && stateFocused;
    }
}
