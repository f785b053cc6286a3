/*
 * Wraps a TypedArray so that drawable attributes pointing at known resources come back tinted from
 * the current theme. getDrawableIfKnown loads the drawable, mutates it, and then applies either a
 * ColorStateList tint or a PorterDuff color filter. Tint lists are built once per resource and
 * context and stored in TintManager's weak per-context map. Color filters are kept in
 * TintManager's shared LRU cache, keyed by color and mode. Attributes without a resource id fall
 * back to the plain TypedArray lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.util.SparseArray;

import androidx.core.graphics.drawable.DrawableCompat;

import com.opera.mini.pro.R;

import java.util.WeakHashMap;

public class TintTypedArray {
    /**
     * Supplies the theme attributes for tint colors and serves as the key for cached tint lists.
     */
    public final Context context;
    public final TypedArray typedArray;

    public TintTypedArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Returns null when the attribute names a resource whose drawable cannot be loaded. It falls
     * through to typedArray.getDrawable only when the attribute is missing or holds no resource
     * id, for example an inline color value.
     */
    public Drawable getDrawableIfKnown(int i) {
        if (this.typedArray.hasValue(i)) {
            TypedArray typedArray = this.typedArray;
            boolean hasTint = true;
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                TintManager tintManager = TintManager.get();
                Context context = this.context;
                // A missing TintManager throws NullPointerException before any drawable is loaded.
                if (tintManager == null) {
                    throw null;
                }
                Drawable drawable = ResourceLoader.getDrawable(context, resourceId);
                if (drawable != null) {
                    // mutate gives this drawable its own state, so the tint or filter set below
                    // does not spread to other drawables loaded from the same resource.
                    drawable = drawable.mutate();
                    SparseArray<ColorStateList> sparseArray = null;
                    WeakHashMap<Context, SparseArray<ColorStateList>> tintLists = tintManager.tintListsByContext;
                    if (tintLists != null) {
                        sparseArray = tintLists.get(context);
                    }
                    // A cached list for this context and resource skips the whole build below. The
                    // map holds its Context keys weakly, so entries go away once a context is
                    // collected.
                    ColorStateList tintList = sparseArray != null ? sparseArray.get(resourceId) : null;
                    if (tintList == null) {
                        // Build the tint list for known drawables and cache it per context
                        if (resourceId == R.drawable.abc_switch_track_mtrl_alpha) {
                            // State order matters: ColorStateList uses the first set that matches,
                            // so disabled is listed before checked, and the empty set last catches
                            // every other state. The track gets alpha factor 0.1 when disabled and
                            // 0.3 otherwise.
                            int[][] states = new int[3][];
                            int[] colors = new int[3];
                            states[0] = TintHelper.DISABLED_STATE_SET;
                            colors[0] = TintHelper.getThemeAttrColorWithAlpha(context, 16842800, 0.1f);
                            states[1] = TintHelper.CHECKED_STATE_SET;
                            colors[1] = TintHelper.getThemeAttrColorWithAlpha(context, R.attr.colorControlActivated, 0.3f);
                            states[2] = TintHelper.EMPTY_STATE_SET;
                            colors[2] = TintHelper.getThemeAttrColorWithAlpha(context, 16842800, 0.3f);
                            tintList = new ColorStateList(states, colors);
                        } else if (resourceId == R.drawable.abc_switch_thumb_material) {
                            int[][] states = new int[3][];
                            int[] colors = new int[3];
                            ColorStateList thumbColors = TintHelper.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
                            // A missing or stateless thumb color list has no disabled variant, so
                            // one is derived from the theme attribute. A stateful list supplies
                            // its own disabled and default colors instead.
                            if (thumbColors == null || !thumbColors.isStateful()) {
                                states[0] = TintHelper.DISABLED_STATE_SET;
                                colors[0] = TintHelper.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                                states[1] = TintHelper.CHECKED_STATE_SET;
                                colors[1] = TintHelper.getThemeAttrColor(context, R.attr.colorControlActivated);
                                states[2] = TintHelper.EMPTY_STATE_SET;
                                colors[2] = TintHelper.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                            } else {
                                states[0] = TintHelper.DISABLED_STATE_SET;
                                colors[0] = thumbColors.getColorForState(states[0], 0);
                                states[1] = TintHelper.CHECKED_STATE_SET;
                                colors[1] = TintHelper.getThemeAttrColor(context, R.attr.colorControlActivated);
                                states[2] = TintHelper.EMPTY_STATE_SET;
                                colors[2] = thumbColors.getDefaultColor();
                            }
                            tintList = new ColorStateList(states, colors);
                        } else if (TintManager.arrayContains(TintManager.CONTROL_NORMAL_TINT_IDS, resourceId)) {
                            // These ids take the theme's colorControlNormal list as is. If that
                            // list is null, the drawable goes to the filter path below.
                            tintList = TintHelper.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
                        } else if (TintManager.arrayContains(TintManager.CHECKABLE_TINT_IDS, resourceId)) {
                            // Five interactive states share the activated color, and only disabled
                            // and the default state use other colors. A focused box shows the
                            // activated color unless it is also disabled, since disabled is listed
                            // first.
                            int normalColor = TintHelper.getThemeAttrColor(context, R.attr.colorControlNormal);
                            int activatedColor = TintHelper.getThemeAttrColor(context, R.attr.colorControlActivated);
                            int[][] states = new int[7][];
                            int[] colors = new int[7];
                            states[0] = TintHelper.DISABLED_STATE_SET;
                            colors[0] = TintHelper.getDisabledThemeAttrColor(context, R.attr.colorControlNormal);
                            states[1] = TintHelper.FOCUSED_STATE_SET;
                            colors[1] = activatedColor;
                            states[2] = TintHelper.ACTIVATED_STATE_SET;
                            colors[2] = activatedColor;
                            states[3] = TintHelper.PRESSED_STATE_SET;
                            colors[3] = activatedColor;
                            states[4] = TintHelper.CHECKED_STATE_SET;
                            colors[4] = activatedColor;
                            states[5] = TintHelper.SELECTED_STATE_SET;
                            colors[5] = activatedColor;
                            states[6] = TintHelper.EMPTY_STATE_SET;
                            colors[6] = normalColor;
                            tintList = new ColorStateList(states, colors);
                        } else if (TintManager.arrayContains(TintManager.DISABLEABLE_TINT_IDS, resourceId)) {
                            // Same three-state layout as the switch track, but with full theme
                            // colors instead of alpha factors.
                            int[][] states = new int[3][];
                            int[] colors = new int[3];
                            states[0] = TintHelper.DISABLED_STATE_SET;
                            colors[0] = TintHelper.getDisabledThemeAttrColor(context, R.attr.colorControlNormal);
                            states[1] = TintHelper.CHECKED_STATE_SET;
                            colors[1] = TintHelper.getThemeAttrColor(context, R.attr.colorControlActivated);
                            states[2] = TintHelper.EMPTY_STATE_SET;
                            colors[2] = TintHelper.getThemeAttrColor(context, R.attr.colorControlNormal);
                            tintList = new ColorStateList(states, colors);
                        }
                        // Only built lists are cached. Ids with no list repeat these checks on
                        // every call and then take the filter path.
                        if (tintList != null) {
                            // The map and the per-context array are created lazily on the first
                            // store.
                            if (tintManager.tintListsByContext == null) {
                                tintManager.tintListsByContext = new WeakHashMap<>();
                            }
                            SparseArray<ColorStateList> cachedLists = tintManager.tintListsByContext.get(context);
                            if (cachedLists == null) {
                                cachedLists = new SparseArray<>();
                                tintManager.tintListsByContext.put(context, cachedLists);
                            }
                            // SparseArray.append accepts any key; it is simply fastest when keys
                            // arrive in rising order.
                            cachedLists.append(resourceId, tintList);
                        }
                    }
                    if (tintList != null) {
                        // DrawableCompat wraps the drawable so that tinting works across platform
                        // levels. The wrapper, not the loaded drawable, is what gets returned.
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTintList(drawable, tintList);
                        // Only the switch thumb gets MULTIPLY; every other tint list keeps the
                        // default tint mode.
                        PorterDuff.Mode tintMode = resourceId == R.drawable.abc_switch_thumb_material ? PorterDuff.Mode.MULTIPLY : null;
                        if (tintMode != null) {
                            DrawableCompat.setTintMode(drawable, tintMode);
                        }
                    } else {
                        // No tint list: fall back to a color filter from a theme attribute
                        PorterDuff.Mode mode = TintManager.DEFAULT_MODE;
                        int attr;
                        // Each filter group picks the theme attribute to read, and the background
                        // group also switches the mode to MULTIPLY.
                        if (TintManager.arrayContains(TintManager.CONTROL_NORMAL_FILTER_IDS, resourceId)) {
                            attr = R.attr.colorControlNormal;
                        } else if (TintManager.arrayContains(TintManager.CONTROL_ACTIVATED_FILTER_IDS, resourceId)) {
                            attr = R.attr.colorControlActivated;
                        } else if (TintManager.arrayContains(TintManager.BACKGROUND_MULTIPLY_FILTER_IDS, resourceId)) {
                            mode = PorterDuff.Mode.MULTIPLY;
                            attr = 16842801;
                        } else {
                            // Ids in no group are returned mutated, but with neither a tint nor a
                            // filter.
                            attr = 0;
                            hasTint = false;
                        }
                        if (hasTint) {
                            int color = TintHelper.getThemeAttrColor(context, attr);
                            LruCache lruCache = TintManager.FILTER_CACHE;
                            if (lruCache == null) {
                                throw null;
                            }
                            // Cache key combines the color and the blend mode
                            int hashCode = mode.hashCode() + ((color + 31) * 31);
                            // Example: color 0 with a mode whose hashCode is h gives the key h +
                            // 961, since (0 + 31) * 31 = 961.
                            PorterDuffColorFilter porterDuffColorFilter = (PorterDuffColorFilter) lruCache.get(hashCode);
                            // On a cache miss the new filter is stored, so later drawables with
                            // the same color and mode reuse one instance.
                            if (porterDuffColorFilter == null) {
                                porterDuffColorFilter = new PorterDuffColorFilter(color, mode);
                                LruCache lruCache2 = TintManager.FILTER_CACHE;
                                if (lruCache2 == null) {
                                    throw null;
                                }
                                lruCache2.put(hashCode, porterDuffColorFilter);
                            }
                            drawable.setColorFilter(porterDuffColorFilter);
                        }
                    }
                }
                return drawable;
            }
        }
        return this.typedArray.getDrawable(i);
    }
}
