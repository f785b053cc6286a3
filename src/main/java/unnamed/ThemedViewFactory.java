/*
 * Layout inflater factory that creates views in two nested passes, so each view gets localized
 * text and optional auto-theming. For a requested name, when the context uses the app's resources,
 * the outer pass stashes the name, attributes and inflater in the pending fields and inflates the
 * localizer layout. That layout's `LocalizerView` tag re-enters this factory, and the inner pass
 * builds the real view from the stashed data, localizes it, applies the `autoTheme` attribute and
 * leaves it in `createdView`. The outer pass then takes that view and returns it. Requests from
 * other resources get null, so the inflater falls back to its own creation.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.loc.Localize;
import com.opera.android.loc.LocalizerView;
import com.opera.mini.pro.R;

public class ThemedViewFactory implements LayoutInflater.Factory {

    /**
     * Tried in this order for names without a dot. For example, "WebView" fails under the first
     * two prefixes and is created as "android.webkit.WebView".
     */
    public static final String widgetPackagePrefixes[] = {
            "android.widget.",
            "android.view.",
            "android.webkit."
    };
    /**
     * Pending name, attributes and inflater carry the outer request into the inner pass; the inner
     * pass clears all three before creating the view.
     */
    public String pendingName;
    public AttributeSet pendingAttrs;
    /**
     * Written by the inner pass and read then reset by the outer pass, so a view is never returned
     * twice.
     */
    public View createdView;
    public LayoutInflater pendingInflater;

    public ThemedViewFactory() {
    }

    /**
     * Reads one attribute from the attribute set, giving 0 when it is absent or not a resource
     * reference. The typed array is recycled before returning.
     */
    public static int resolveResourceId(int attr, Context context, AttributeSet attributeset) {
        TypedArray array = context.obtainStyledAttributes(attributeset, new int[]{attr});
        int resourceId = array.getResourceId(0, 0);
        array.recycle();
        return resourceId;
    }

    /**
     * Replaces the view's background with a ripple drawable built around the current background,
     * in the given variant.
     */
    public final void applyThemedBackground(View view, ThemeBackgrounds.ThemeVariant variant) {
        view.setBackground(ThemeBackgrounds.createRippleDrawable(view.getContext(), view.getBackground(), variant));
    }

    public View onCreateView(String name, Context context, AttributeSet attributeset) {
        ThemeBackgrounds.ThemeVariant light = ThemeBackgrounds.ThemeVariant.LIGHT;
        ThemeBackgrounds.ThemeVariant dark = ThemeBackgrounds.ThemeVariant.DARK;
        if (!name.equals(LocalizerView.class.getName())) {
            // Compares by identity, so only contexts that share the exact app `Resources` object
            // are handled; any other context returns null below.
            if (context.getResources() == AppContext.getResources()) {
                pendingName = name;
                pendingAttrs = attributeset;
                pendingInflater = LayoutInflater.from(context);
                // Inflating the localizer layout calls back into this factory, which creates the requested view
                pendingInflater.inflate(R.layout.localizer_view, null);
                // Reset before returning so a stale view cannot leak into a later outer call.
                View created = createdView;
                createdView = null;
                return created;
            }
            return null;
        } else {
            // Inner pass: the `LocalizerView` name and attributes are swapped for the ones stashed
            // by the outer pass.
            name = pendingName;
            attributeset = pendingAttrs;
            LayoutInflater inflater = pendingInflater;
            pendingName = null;
            pendingAttrs = null;
            pendingInflater = null;
            // A qualified name is created as is. If its class is missing, `createdView` stays null
            // and the `throw null` below raises `NullPointerException`.
            if (name.contains(".")) {
                try {
                    createdView = inflater.createView(name, null, attributeset);
                } catch (ClassNotFoundException ignored) {
                }
            } else {
                // Stops at the first prefix that yields a view; a `ClassNotFoundException` just
                // moves on to the next prefix.
                String as[] = widgetPackagePrefixes;
                int j = as.length;
                for (int i = 0; i < j; i++) {
                    String prefix = as[i];
                    try {
                        createdView = inflater.createView(name, prefix, attributeset);
                        if (createdView != null)
                            break;
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }

            View view = createdView;
            if (view == null)
                throw null;
            // Hint, text and content description are re-read from their resource ids through
            // `Localize`, and each is applied only when a string comes back, so the inflated value
            // stays otherwise.
            if (view instanceof TextView) {
                TextView textview = (TextView) view;
                int k = resolveResourceId(android.R.attr.text, context, attributeset);
                String hint = Localize.getString2(resolveResourceId(android.R.attr.hint, context, attributeset));
                if (hint != null)
                    textview.setHint(hint);
                String text = Localize.getString2(k);
                if (text != null)
                    textview.setText(text);
                String description = Localize.getString2(resolveResourceId(android.R.attr.contentDescription, context, attributeset));
                if (description != null)
                    textview.setContentDescription(description);
                textview.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(textview));
            } else {
                String description = Localize.getString2(resolveResourceId(android.R.attr.contentDescription, context, attributeset));
                if (description != null)
                    view.setContentDescription(description);
            }
            // Theme-listening views get an attach-state listener from the theme manager.
            if (view instanceof OperaThemeManager.ThemeListener)
                view.addOnAttachStateChangeListener(new OperaThemeManager.ThemeAttachListener());
            // A missing `autoTheme` attribute reads as 0, which falls to the default branch and
            // leaves the view unthemed.
            TypedArray array = context.obtainStyledAttributes(attributeset, new int[]{R.attr.autoTheme});
            int theme = array.getInteger(0, 0);
            array.recycle();
            // Cases 2 and 12 cast to `TextView` and case 6 to `StylingTextView`, so a mismatched
            // view throws `ClassCastException`. Cases 4, 5 and 9 style the background once with no
            // listener, while the remaining cases apply the style now and keep a listener that
            // reapplies it on theme changes.
            switch (theme) {
                default:
                    break;

                case 2:
                    OperaThemeManager.themeTextView((TextView) view);
                    // Stored under `theme_listener_tag_key` so the theme manager can find the
                    // listener and reapply the style.
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            OperaThemeManager.themeTextView((TextView) v);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            OperaThemeManager.themeTextView((TextView) view);
                        }

                    });
                    break;

                case 8:
                    OperaThemeManager.themeSecondaryView(view);
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            OperaThemeManager.themeSecondaryView(v);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            OperaThemeManager.themeSecondaryView(view);
                        }

                    });
                    break;

                case 12:
                    OperaThemeManager.themeSecondaryTextView((TextView) view);
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            OperaThemeManager.themeSecondaryTextView((TextView) v);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            OperaThemeManager.themeSecondaryTextView((TextView) view);
                        }

                    });
                    break;

                case 6:
                    OperaThemeManager.themeStylingTextView((StylingTextView) view);
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            OperaThemeManager.themeStylingTextView((StylingTextView) v);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            OperaThemeManager.themeStylingTextView((StylingTextView) view);
                        }

                    });
                    break;

                case 1:
                    // `surfaceColor` is read again in each callback, so later theme changes pick
                    // up the current color.
                    view.setBackground(new ColorDrawable(OperaThemeManager.surfaceColor));
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            v.setBackground(new ColorDrawable(OperaThemeManager.surfaceColor));
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            view.setBackground(new ColorDrawable(OperaThemeManager.surfaceColor));
                        }

                    });
                    break;

                case 4:
                    applyThemedBackground(view, dark);
                    break;

                case 5:
                    applyThemedBackground(view, light);
                    break;

                case 9:
                    // The variant is chosen once, at inflation, from `isDarkStyle`; no listener is
                    // stored, so a later theme switch leaves this background unchanged.
                    if (!OperaThemeManager.isDarkStyle())
                        applyThemedBackground(view, light);
                    else
                        applyThemedBackground(view, dark);
                    break;

                case 7:
                    OperaThemeManager.setThemedBackground(view);
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            OperaThemeManager.setThemedBackground(v);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            OperaThemeManager.setThemedBackground(view);
                        }

                    });
                    break;

                case 3:
                    // Tint uses the primary tint value current at each call; case 11 does the same
                    // with the secondary tint.
                    AppUtils.applyTint(view, OperaThemeManager.primaryTint);
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            AppUtils.applyTint(v, OperaThemeManager.primaryTint);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            AppUtils.applyTint(view, OperaThemeManager.primaryTint);
                        }

                    });
                    break;

                case 11:
                    AppUtils.applyTint(view, OperaThemeManager.secondaryTint);
                    view.setTag(R.id.theme_listener_tag_key, new OperaThemeManager.ViewThemeListener(view) {
                        @Override
                        public final void applyTheme(View v) {
                            AppUtils.applyTint(v, OperaThemeManager.secondaryTint);
                        }

                        @Override
                        public final void onDarkThemeChanged(boolean flag) {
                            AppUtils.applyTint(view, OperaThemeManager.secondaryTint);
                        }

                    });
                    break;

                case 10:
                    // Views that are not `IconTintable` get no tint and no listener for this case.
                    if (view instanceof IconTintable) {
                        // Resolves the `colorAccent` attribute against the inflating context; the
                        // listener resolves it again on each theme change.
                        int thin_point_size = TintHelper.resolveColor(context, com.opera.mini.pro.R.attr.colorAccent);
                        ((IconTintable) view).setTintColor(thin_point_size);
                        // Final copy so the anonymous listener can capture the context.
                        final Context context_ = context;
                        OperaThemeManager.setThemeListener(view, new OperaThemeManager.ViewThemeListener(view) {
                            @Override
                            public final void applyTheme(View v) {
                                int thin_point_size = TintHelper.resolveColor(context_, com.opera.mini.pro.R.attr.colorAccent);
                                ((IconTintable) view).setTintColor(thin_point_size);
                            }

                            @Override
                            public final void onDarkThemeChanged(boolean flag) {
                                int thin_point_size = TintHelper.resolveColor(context_, com.opera.mini.pro.R.attr.colorAccent);
                                ((IconTintable) view).setTintColor(thin_point_size);
                            }

                        });
                    }
                    break;
            }
        }

        // Reached only by the inner pass. The returned `LocalizerView` becomes the root of the
        // localizer layout, whose result the outer pass discards in favor of `createdView`.
        return new LocalizerView(context);
    }
}
