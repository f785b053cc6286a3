/*
 * Builds drawables from string resources whose entry names start with "glyph_". Each spec is drawn
 * as text in a font loaded once from assets. A single spec becomes a TextBadgeDrawable, and its
 * constant state is cached weakly by resource id. A ';'-separated list of "states,spec" entries
 * becomes a StateListDrawable, which is never cached. Any other resource id goes to
 * AppCompatResources. The font and the cache are each guarded by their own lock object.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class GlyphDrawableLoader {
    /**
     * Holds weak references, so a cached glyph lasts only while some drawable still holds its
     * constant state; a cleared entry is removed on the next lookup.
     */
    public static final SparseArray<WeakReference<Drawable.ConstantState>> drawableCache = new SparseArray<>(0);
    public static final Object drawableLock = new Object();
    public static final Object fontLock = new Object();
    public static Typeface typeface;
    public static final Pattern whitespacePattern = Pattern.compile("\\s");

    /**
     * The spec is "text,key=value,...". tokens[0] is the glyph text, and each later token needs an
     * '=' or kv[1] throws. Keys not listed below are ignored. The colour defaults to -1, which is
     * opaque white, and the background circle defaults to 0, which is transparent.
     */
    public static Drawable createGlyphDrawable(Context context, String spec) {
        synchronized (fontLock) {
            // The font is loaded lazily under fontLock, so concurrent first calls create it only
            // once.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/omfa.ttf");
            }
        }
        if (typeface == null) {
            return null;
        }
        String[] tokens = spec.split(",");
        String text = tokens[0];
        Typeface face = typeface;
        // Padding starts from whatever TextBadgeDrawable.invalidRect gives, and only the sides
        // named in the spec are overwritten.
        Rect padding = TextBadgeDrawable.invalidRect();
        float size = 0.0f;
        float drawSizeParam = 0.0f;
        boolean autoMirrored = false;
        int color = -1;
        int bgCircleColor = 0;
        for (int i = 1; i < tokens.length; i++) {
            String[] kv = tokens[i].split("=");
            String key = kv[0].trim();
            String value = kv[1].trim();
            if (key.equals("color")) {
                color = Color.parseColor(value);
            } else if (key.equals("bgCircleColor")) {
                bgCircleColor = Color.parseColor(value);
            } else if (key.equals("size")) {
                size = parseDimension(value);
            } else if (key.equals("drawSize")) {
                drawSizeParam = parseDimension(value);
            } else if (key.equals("autoMirrored")) {
                autoMirrored = Boolean.parseBoolean(value);
            } else if (key.equals("paddingStart")) {
                padding.left = (int) parseDimension(value);
            } else if (key.equals("paddingTop")) {
                padding.top = (int) parseDimension(value);
            } else if (key.equals("paddingEnd")) {
                padding.right = (int) parseDimension(value);
            } else if (key.equals("paddingBottom")) {
                padding.bottom = (int) parseDimension(value);
            } else if (key.equals("padding")) {
                int paddingValue = (int) parseDimension(value);
                padding.set(paddingValue, paddingValue, paddingValue, paddingValue);
            }
        }
        AppUtils2.initDisplay();
        float density = AppUtils2.getDensity();
        float drawSize = density;
        // size and drawSize both pass through parseDimension, so the scale cancels in the ratio.
        // For example, size 24 and drawSize 18 at density 2 give a drawSize of (18/24)*2 = 1.5.
        // Without a drawSize key the value is just the density.
        if (drawSizeParam != 0.0f) {
            drawSize = (drawSizeParam / size) * density;
        }
        return new TextBadgeDrawable(new TextBadgeDrawable.TextBadgeState(text, face, size, drawSize, color, autoMirrored, padding, bgCircleColor, 1.0f, null));
    }

    public static Drawable loadGlyphDrawable(Context context, int resId) {
        Resources resources = context.getResources();
        if (isGlyphResource(resources, resId)) {
            // Several ';'-separated entries describe a state list, a single entry a plain glyph
            String[] entries = resources.getString(resId).split(";");
            // Only single-entry glyphs use the cache; state lists are rebuilt on every call.
            boolean hasStates = entries.length > 1;
            Drawable cached = null;
            if (!hasStates) {
                synchronized (drawableLock) {
                    WeakReference<Drawable.ConstantState> reference = drawableCache.get(resId);
                    if (reference != null) {
                        Drawable.ConstantState state = reference.get();
                        if (state != null) {
                            // newDrawable gives a fresh drawable that shares the cached state, so
                            // callers never share one Drawable instance.
                            cached = state.newDrawable();
                        } else {
                            drawableCache.delete(resId);
                        }
                    }
                }
            }
            if (cached != null) {
                return cached;
            }
            if (hasStates) {
                StateListDrawable stateList = new StateListDrawable();
                Rect bounds = new Rect();
                // Each entry is "state names,glyph spec". An entry without a comma stops the loop,
                // and the states already added are kept. The list's bounds become the union of the
                // bounds of every glyph added.
                for (int i = 0; i < entries.length; i++) {
                    String entry = entries[i].trim();
                    int comma = entry.indexOf(',');
                    if (comma < 0) {
                        break;
                    }
                    String stateSpec = entry.substring(0, comma);
                    Drawable drawable = createGlyphDrawable(context, entry.substring(comma + 1).trim());
                    bounds.union(drawable.getBounds());
                    int[] states;
                    if (stateSpec.equals("*")) {
                        states = StateSet.WILD_CARD;
                    } else {
                        // The state names are split on whitespace. For example, "pressed !private"
                        // yields {state_pressed, -private_mode}, and StateListDrawable reads a
                        // negative id as "state must be absent". An unknown name maps to 0.
                        String[] names = whitespacePattern.split(stateSpec);
                        states = new int[names.length];
                        for (int j = 0; j < names.length; j++) {
                            String name = names[j];
                            boolean negated = name.startsWith("!");
                            if (negated) {
                                name = name.substring(1);
                            }
                            int attr;
                            if (name.equals("private")) {
                                attr = R.attr.private_mode;
                            } else if (name.equals("dark_theme")) {
                                attr = R.attr.dark_theme;
                            } else if (name.equals("landscape")) {
                                attr = R.attr.landscape_mode;
                            } else if (name.equals("airy")) {
                                attr = R.attr.airy;
                            } else if (name.equals("rtl")) {
                                attr = R.attr.state_rtl;
                            } else if (name.equals("enabled")) {
                                attr = android.R.attr.state_enabled;
                            } else if (name.equals("pressed")) {
                                attr = android.R.attr.state_pressed;
                            } else if (name.equals("checked")) {
                                attr = android.R.attr.state_checked;
                            } else if (name.equals("focused")) {
                                attr = android.R.attr.state_focused;
                            } else {
                                attr = 0;
                            }
                            if (negated) {
                                attr = -attr;
                            }
                            states[j] = attr;
                        }
                    }
                    stateList.addState(states, drawable);
                }
                stateList.setBounds(bounds);
                return stateList;
            }
            // Reached only for a single entry that missed the cache; its constant state is stored
            // for later calls.
            Drawable drawable = createGlyphDrawable(context, entries[0].trim());
            synchronized (drawableLock) {
                drawableCache.put(resId, new WeakReference<>(drawable.getConstantState()));
            }
            return drawable;
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Scales a number by screenBucket/160. For example, a bucket of 320 turns "12" into 24.0. A
     * malformed number throws NumberFormatException.
     */
    public static float parseDimension(String dimension) {
        AppUtils2.initDisplay();
        return (AppUtils2.screenBucket / 160.0f) * Float.parseFloat(dimension);
    }

    public static boolean isGlyphResource(Resources resources, int id) {
        // Id 0 is rejected first, because looking up its entry name would fail.
        return id != 0 && resources.getResourceEntryName(id).startsWith("glyph_");
    }

    public static Drawable getGlyphDrawable(Context context, int resId) {
        // Ids of 0 or less yield null instead of going to the resource lookup.
        if (resId > 0) {
            return loadGlyphDrawable(context, resId);
        }
        return null;
    }
}
