package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.LruCache;
import android.util.SparseArray;

import com.opera.mini.pro.R;

import java.util.WeakHashMap;

/**
 * Which of the support library's drawables get tinted, and how, with the caches that keep the
 * tint lists (per context and drawable id) and the color filters that were built for them.
 */
public final class TintManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    /** Color filters by color and mode; a handful is enough for the theme's few colors. */
    public static final LruCache<Integer, android.graphics.PorterDuffColorFilter> FILTER_CACHE =
            new LruCache<>(6);

    /** Filtered with colorControlNormal. */
    public static final int[] CONTROL_NORMAL_FILTER_IDS = {
            R.drawable.abc_textfield_search_default_mtrl_alpha,
            R.drawable.abc_textfield_default_mtrl_alpha,
            R.drawable.abc_ab_share_pack_mtrl_alpha
    };

    /** Tinted with colorControlNormal. */
    public static final int[] CONTROL_NORMAL_TINT_IDS = {
            R.drawable.abc_ic_commit_search_api_mtrl_alpha,
            R.drawable.abc_seekbar_tick_mark_material,
            R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
            R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha,
            R.drawable.abc_ic_menu_paste_mtrl_am_alpha
    };

    /** Filtered with colorControlActivated. */
    public static final int[] CONTROL_ACTIVATED_FILTER_IDS = {
            R.drawable.abc_textfield_activated_mtrl_alpha,
            R.drawable.abc_textfield_search_activated_mtrl_alpha,
            R.drawable.abc_cab_background_top_mtrl_alpha,
            R.drawable.abc_text_cursor_material,
            R.drawable.abc_text_select_handle_left_mtrl,
            R.drawable.abc_text_select_handle_middle_mtrl,
            R.drawable.abc_text_select_handle_right_mtrl
    };

    /** Multiplied with the window background color. */
    public static final int[] BACKGROUND_MULTIPLY_FILTER_IDS = {
            R.drawable.abc_popup_background_mtrl_mult,
            R.drawable.abc_cab_background_internal_bg,
            R.drawable.abc_menu_hardkey_panel_mtrl_mult
    };

    /** Tinted with a list that takes the activated color in every interactive state. */
    public static final int[] CHECKABLE_TINT_IDS = {
            R.drawable.abc_edit_text_material,
            R.drawable.abc_tab_indicator_material,
            R.drawable.abc_textfield_search_material,
            R.drawable.abc_spinner_mtrl_am_alpha,
            R.drawable.abc_spinner_textfield_background_material,
            R.drawable.abc_btn_default_mtrl_shape,
            R.drawable.abc_btn_borderless_material
    };

    /** Tinted with a list that is activated when checked and faded when disabled. */
    public static final int[] DISABLEABLE_TINT_IDS = {
            R.drawable.abc_btn_check_material,
            R.drawable.abc_btn_radio_material
    };

    private static TintManager instance;

    /** Tint lists by context and drawable id, made as drawables are first asked for. */
    public WeakHashMap<Context, SparseArray<ColorStateList>> tintListsByContext;

    public static synchronized TintManager get() {
        if (instance == null) {
            instance = new TintManager();
        }
        return instance;
    }

    public static boolean arrayContains(int[] array, int value) {
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
