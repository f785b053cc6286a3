/*
 * Static helpers for URL and host handling, Play Store launching, private-file reading and
 * writing, collection work through Mapper and Predicate2, color arithmetic, button backgrounds,
 * sync screens and icon state, tab placeholder bitmaps and package certificate hashing. Many
 * methods stand alone, but some form chains: hostMatches calls extractHost, which calls parseUrl,
 * then domainMatches; openUpdateInfo checks isPlayStoreHandlingMarket before openPlayStoreListing,
 * which delegates to openPlayStoreListingWithFlags; getPackageSignatureBytes calls
 * getCertificateEncoded, whose bytes sha256Hex can hash. Shared state is the static
 * clipboardManager, the app context from AppContext and the "sync_ui" flag in the sync
 * preferences, which showSyncFragment sets and getSyncState reads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.settings.SettingsManager;
import com.opera.android.sync.NativeSyncManager;
import com.opera.mini.pro.R;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;

public class AppUtils {

    /**
     * The ordinals matter: setSyncImageLevel uses them as the image level, so Plain is level 0 and
     * Alert level 1, and reordering the constants changes what the icon shows.
     */
    public enum SyncIconState {
        Plain, Alert
    }

    /**
     * Must hold an android.text.ClipboardManager before copyToClipboard runs, because that method
     * casts it without a check.
     */
    public static Object clipboardManager;

    /**
     * Despite the name, url is the suffix looked for inside domain. Domain "a.b.org" with url
     * "b.org" matches because the character before the suffix, at index 7-5-1 = 1, is a dot, while
     * "ab.org" with "b.org" fails because index 0 holds 'a'.
     */
    public static boolean domainMatches(String domain, String url) {
        if (!domain.endsWith(url)) {
            return false;
        }
        // After endsWith, equal lengths mean identical strings, and returning here keeps the index
        // below from becoming -1.
        if (domain.length() == url.length()) {
            return true;
        }
        return domain.charAt(domain.length() - url.length() - 1) == '.';
    }

    /**
     * The host parsed from url must equal host or be a subdomain of it; unparsable or hostless
     * input gives false.
     */
    public static boolean hostMatches(String url, String host) {
        String extractHost = extractHost(url);
        if (TextUtils.isEmpty(extractHost)) {
            return false;
        }
        return domainMatches(extractHost, host);
    }

    public static boolean isPlayStoreHandlingMarket() {
        boolean playStoreHandles = false;
        Intent intent = new Intent("android.intent.action.VIEW", new Uri.Builder().scheme("market").authority("details").build());
        PackageManager packageManager = AppContext.context.getPackageManager();
        try {
            ResolveInfo primary = null;
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!(resolveInfos == null || resolveInfos.size() == 0)) {
                primary = resolveInfos.get(0);
            }
            if (!(primary == null || primary.activityInfo == null)) {
                if ("com.android.vending".equals(primary.activityInfo.packageName)) {
                    playStoreHandles = true;
                }
            }
        } catch (NullPointerException e) {
            return false;
        }
        return playStoreHandles;
    }

    public static boolean isSettingEnabled() {
        return AppContext.getSyncController().isLoggedIn();
    }

    /**
     * Reads the whole file from the app's private files directory. A missing file or a read
     * failure gives null, other throwables are rethrown, and the stream is closed on each of these
     * paths, with any error from close ignored.
     */
    public static byte[] readFileBytes(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        byte[] bytes;
        try {
            fileInputStream = context.openFileInput(fileName);
            bytes = CommonUtils.readFully(fileInputStream);
            try {
                fileInputStream.close();
            } catch (IOException e) {
            }
            return bytes;
        } catch (FileNotFoundException fileNotFoundException) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                }
            }
            return null;
        } catch (IOException iOException) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                }
            }
            bytes = null;
            return bytes;
        } catch (Throwable error) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                }
            }
            throw error;
        }
    }

    /**
     * Applies mapper to each element in iteration order; null results are kept, so the output is
     * always as long as the input.
     */
    public static <T, R> List<R> mapAll(Collection<T> collection, Mapper<T, R> mapper) {
        List<R> arrayList = new ArrayList(collection.size());
        for (T apply : collection) {
            arrayList.add(mapper.apply(apply));
        }
        return arrayList;
    }

    /**
     * Like mapAll but drops null results, so the list can be shorter than the collection.
     */
    public static <T, R> List<R> mapNotNull(Collection<T> collection, Mapper<T, R> mapper) {
        List<R> arrayList = new ArrayList(collection.size());
        for (T apply : collection) {
            R apply2 = mapper.apply(apply);
            if (apply2 != null) {
                arrayList.add(apply2);
            }
        }
        return arrayList;
    }

    /**
     * Scales the existing alpha rather than replacing it, e.g. alpha 200 with alphaScale 128 gives
     * 200*128/255 = 100.
     */
    public static int withAlpha(int color, int alphaScale) {
        return Color.argb(Color.alpha(color) * alphaScale / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Opens the listing with no extra flags or categories and returns whether an activity was
     * started.
     */
    public static boolean openPlayStoreListing(Context context, String packageName, String referrer) {
        return openPlayStoreListingWithFlags(context, packageName, referrer, 0, null);
    }

    public static boolean openPlayStoreListingWithFlags(Context context, String packageName, String referrer, int flags, String[] categories) {
        boolean started = false;
        StringBuilder stringBuilder = new StringBuilder(StringHelper.concat("market://details?id=", packageName));
        if (!TextUtils.isEmpty(referrer)) {
            stringBuilder.append("&referrer=");
            stringBuilder.append(referrer);
        }
        Uri parse = Uri.parse(stringBuilder.toString());
        // Nothing is started unless UrlUtils accepts the built string as a market URL.
        if (UrlUtils.isMarketUrl(parse.toString())) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // setFlags replaces any flags on the intent with the caller's;
                // FLAG_ACTIVITY_NEW_TASK is added afterwards so that it is not overwritten.
                intent.setFlags(flags);
                if (categories != null) {
                    for (String addCategory : categories) {
                        intent.addCategory(addCategory);
                    }
                }
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Any exception here, such as no activity matching the intent, is swallowed and
                // leaves the result false.
                context.startActivity(intent);
                started = true;
            } catch (Exception e) {
            }
        }
        return started;
    }

    public static URL parseUrl(String address) {
        URL url = null;
        try {
            url = new URL(address);
        } catch (Exception e) {
        }
        if (url == null && address != null && !address.contains("://")) {
            String withScheme = StringHelper.concat("http://", address);
            if (withScheme != null) {
                try {
                    url = new URL(withScheme);
                } catch (Exception e2) {
                }
            } else {
                url = null;
            }
        }
        if (url == null || !TextUtils.isEmpty(url.getHost())) {
            return url;
        }
        return null;
    }

    /**
     * Removes through the iterator and returns the first element accepted by predicate, or null
     * when none matches; the collection's iterator must support remove.
     */
    public static <T> T removeFirstMatching(Collection<T> collection, Predicate2<T> predicate) {
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            T t = it.next();
            if (predicate.apply(t)) {
                it.remove();
                return t;
            }
        }
        return null;
    }

    /**
     * Moves a string value to a new key; when fromKey is absent the bundle is left untouched.
     */
    public static void moveBundleString(Bundle bundle, String fromKey, String toKey) {
        if (bundle.containsKey(fromKey)) {
            bundle.putString(toKey, bundle.getString(fromKey));
            bundle.remove(fromKey);
        }
    }

    /** Tints an image view's image, or a text view's text, with the given list. */
    public static void applyTint(View view, ColorStateList tint) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(tint);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(tint);
        }
    }

    /**
     * Builds a StateListDrawable from drawable resource i2 tinted three ways: the disabledDrawable
     * entry uses white_12 or black_12 depending on the dark theme, a pressed entry (only without
     * ripple support) uses the tint blended with a highlight color, and the fallback uses the
     * plain tint. StateListDrawable picks the first matching entry, so the empty-state fallback
     * must be added last.
     */
    public static void applyButtonStyle(View view, int tintColor, int i2, boolean dark, int cornerRadiusRes) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        int disabledColor = ContextCompat.getColor(view.getContext(), OperaThemeManager.isDarkTheme() ? R.color.white_12 : R.color.black_12);
        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
        PorterDuffColorFilter disabledFilter = new PorterDuffColorFilter(disabledColor, mode);
        Drawable normalDrawable = new TintedDrawable(ContextCompat.getDrawable(view.getContext(), i2), tintFilter);
        Drawable disabledDrawable = new TintedDrawable(ContextCompat.getDrawable(view.getContext(), i2), disabledFilter);
        stateListDrawable.addState(new int[]{-16842910}, disabledDrawable);
        if (!ThemeBackgrounds.supportsRipple()) {
            int highlightColor = ContextCompat.getColor(view.getContext(), dark ? R.color.button_highlight : R.color.button_highlight_light);
            Drawable pressedDrawable = new TintedDrawable(ContextCompat.getDrawable(view.getContext(), i2), new PorterDuffColorFilter(blendColors(tintColor, highlightColor), mode));
            stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
        }
        stateListDrawable.addState(new int[0], normalDrawable);
        // Padding is saved because setBackground can replace it with the padding of the new
        // background drawable; it is restored at the end.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        // From here on i2 holds the corner radius in pixels, no longer the drawable resource id.
        i2 = view.getContext().getResources().getDimensionPixelSize(cornerRadiusRes);
        Drawable background;
        // From Lollipop on, the state list is wrapped in a ripple drawable with that corner radius
        // in the LIGHT or DARK variant; older versions use the state list directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = view.getContext();
            ThemeBackgrounds.ThemeVariant variant = ThemeBackgrounds.ThemeVariant.LIGHT;
            if (dark) {
                variant = ThemeBackgrounds.ThemeVariant.DARK;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                background = MiscUtils.createRippleDrawable(context, stateListDrawable, variant, i2);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                background = MiscUtils.createRippleDrawable(context, stateListDrawable, variant, i2);
            } else {
                background = null;
            }
            view.setBackground(background);
        } else {
            background = stateListDrawable;
            view.setBackground(background);
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void applyRaisedButtonStyle(View view, int tintColor) {
        // isLightColor(tintColor) is passed as dark, so a light tint selects button_highlight and
        // the DARK ripple variant.
        applyButtonStyle(view, tintColor, R.drawable.button_bg_raised, isLightColor(tintColor), R.dimen.raised_button_corner_radius);
    }

    public static void copyToClipboard(String text) {
        ((ClipboardManager) clipboardManager).setText(text);
    }

    // Weighted sum of the blue, green and red channels compared against a brightness threshold.
    public static boolean isLightColor(int color) {
        // The three weights add up to 1/255, so the sum runs from 0 to 1: white gives 1.0 and
        // counts as light, and black gives 0. Alpha is ignored.
        return 0.8f < (((float) (color & 255)) * 0.00044705882f) + ((((float) ((color >> 8) & 255)) * 0.0023019607f) + (((float) ((color >> 16) & 255)) * 0.001172549f));
    }

    /**
     * Builds CommentsFragment when isNewsFeedStartPage holds and SyncLogoutFragment otherwise,
     * both with fragmentName under "fragment_name". replace picks Replace or Add mode, and the
     * built operation is posted on EventBus for whatever listens to it to carry out.
     */
    public static void showFragment(String fragmentName, boolean replace) {
        BaseDialogFragment commentsFragment;
        if (isNewsFeedStartPage()) {
            commentsFragment = new CommentsFragment();
            Bundle args = new Bundle();
            args.putString("fragment_name", fragmentName);
            commentsFragment.setArguments(args);
        } else {
            commentsFragment = new SyncLogoutFragment();
            Bundle args = new Bundle();
            args.putString("fragment_name", fragmentName);
            commentsFragment.setArguments(args);
        }
        ShowFragmentOperation.Builder create = ShowFragmentOperation.of(commentsFragment);
        create.mode = replace ? ShowFragmentOperation.Mode.Replace : ShowFragmentOperation.Mode.Add;
        create.transition = 4099;
        EventBus.post(create.build());
    }

    /**
     * On the first call, while the "sync_ui" flag is still false, sets the flag and posts a
     * SyncIntroFragment before the login fragment, so the intro is posted only while the stored
     * flag is unset. The same flag later makes getSyncState look at the real sync status.
     */
    public static void showSyncFragment(String fragmentName, boolean closeAll) {
        if (!AppContext.getPrefs(DiscoverSettingsKey.SYNC).getBoolean("sync_ui", false)) {
            AppContext.getPrefs(DiscoverSettingsKey.SYNC).edit().putBoolean("sync_ui", true).apply();
            EventBus.post(new SyncIntroFragment());
        }
        SyncLoginFragment syncLoginFragment = new SyncLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        bundle.putBoolean("close_all_key", closeAll);
        syncLoginFragment.setArguments(bundle);
        ShowFragmentOperation.Builder create = ShowFragmentOperation.of(syncLoginFragment);
        create.mode = ShowFragmentOperation.Mode.Add;
        create.transition = 4099;
        EventBus.post(create.build());
    }

    /**
     * Matching items go to primary, the others to secondary, each keeping input order.
     */
    public static <T> DualListHolder<T> partition(Collection<T> collection, Predicate2<T> predicate) {
        DualListHolder<T> dualListHolder = new DualListHolder();
        for (T next : collection) {
            if (predicate.apply(next)) {
                dualListHolder.primary.add(next);
            } else {
                dualListHolder.secondary.add(next);
            }
        }
        return dualListHolder;
    }

    /**
     * Replaces the private file's contents with data, or deletes the file when data is null. Write
     * and close errors are dropped, and the caller gets no signal of them.
     */
    public static void writeFileBytes(Context context, String fileName, byte[] data) {
        if (data != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                fileOutputStream.write(data);
            } catch (IOException ignored) {
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex2) {

                    }
                }
            }
        } else {
            context.deleteFile(fileName);
        }
    }

    /**
     * Unboxes each mapper result, so a null result throws NullPointerException; a sum past
     * Integer.MAX_VALUE wraps around to a negative value.
     */
    public static <R> int sumInts(Collection<R> collection, Mapper<R, Integer> mapper) {
        int i = 0;
        for (R apply : collection) {
            i += mapper.apply(apply).intValue();
        }
        return i;
    }

    /**
     * Long counterpart of sumInts, with the same null rule and wrapping only past Long.MAX_VALUE.
     */
    public static <R> long sumLongs(Collection<R> collection, Mapper<R, Long> mapper) {
        long sum = 0;
        for (R item : collection) {
            sum += mapper.apply(item).longValue();
        }
        return sum;
    }

    public static void setSyncImageLevel(ImageView imageView, boolean force) {
        // The level is the SyncIconState ordinal, so the view's drawable must respond to levels 0
        // and 1.
        imageView.setImageLevel(getSyncState(force).ordinal());
    }

    /**
     * Compiles regex on every call and returns the requested group of the first match found
     * anywhere in input, or defaultValue when nothing matches. A group index larger than the
     * pattern's group count throws, and an optional group that did not take part gives null.
     */
    public static final String extractRegexGroup(String input, String regex, int group, String defaultValue) {
        Pattern compile = Pattern.compile(regex, 0);
        Matcher matcher = compile.matcher(input);
        if (matcher.find()) {
            defaultValue = matcher.group(group);
        }
        return defaultValue;
    }

    /**
     * Appends name=value with the value form-encoded as UTF-8, adding "&" unless the builder ends
     * in '?'; name is not encoded. An empty builder is returned unchanged, so the base URL must be
     * there first. For example, "x?" with ("q", "a b") becomes "x?q=a+b", and a further call adds
     * "&" before its pair.
     */
    public static StringBuilder appendQueryParam(StringBuilder stringBuilder, String name, Object value) {
        if (stringBuilder.length() == 0) {
            return stringBuilder;
        }
        if (stringBuilder.charAt(stringBuilder.length() - 1) != '?') {
            stringBuilder.append("&");
        }
        stringBuilder.append(name);
        stringBuilder.append("=");
        String encoded = String.valueOf(value);
        String empty = "";
        try {
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            encoded = empty;
        }
        stringBuilder.append(encoded);
        return stringBuilder;
    }

    // Mixes the overlay color into the base color by the overlay's alpha, keeping the base alpha.
    public static int blendColors(int color, int overlay) {
        // With overlay alpha 255 each channel becomes the overlay's, and with alpha 0 it stays the
        // base's; alpha 128 takes red 0 toward 255 as 255*128/255 = 128.
        int blendAlpha = Color.alpha(overlay);
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        return Color.argb(alpha, ((Color.red(overlay) - red) * blendAlpha) / 255 + red, (blendAlpha * (Color.green(overlay) - green)) / 255 + green, (blendAlpha * (Color.blue(overlay) - Color.blue(color))) / 255 + Color.blue(color));
    }

    public static boolean isNewsFeedStartPage() {
        // The checks run left to right and stop at the first false one; the result decides which
        // fragment showFragment opens.
        return NewsBackendProvider.getCurrent() == AdSize.NewsFeed && NewsFeedController.isNewsFeedEnabled() && PreferenceStore2.getSettings()
                .getStartPageTabs() == SettingsManager.StartPageTabs.ALL && !((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance()
                .getValue()).hasFlag(1);
    }

    /**
     * Built on findFirst, so a matching element that is itself null counts as no match.
     */
    public static <T> boolean anyMatch(Collection<T> collection, Predicate2<T> predicate) {
        return findFirst(collection, predicate) != null;
    }

    /**
     * Draws a glyph above the page's host name on a half-size RGB_565 bitmap and returns null if
     * the allocation fails. The pair is centered vertically with one margin between glyph and
     * text. Example: a 800x600 request gives 400x300; with a glyph 48 high, text 20 high and
     * margin 8, the content is 76 high, the glyph starts at (300-76)/2 = 112 and the text at
     * 112+76-20 = 168.
     */
    public static CachedBitmap createPlaceholderBitmap(int width, int height, String url) {
        int bitmapWidth = (int) (((float) width) * 0.5f);
        int bitmapHeight = (int) (((float) height) * 0.5f);
        BitmapAllocator allocate = BitmapAllocator.allocate(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565, -1, "tab gallery fallback");
        if (allocate == null) {
            return null;
        }
        Context context = AppContext.context;
        Canvas canvas = new Canvas(allocate.bitmap);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.tab_gallery_placeholder_text_margin);
        String hostName = UrlUtils.getHostName(url);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize((float) context.getResources().getDimensionPixelSize(R.dimen.tab_gallery_placeholder_text_size));
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_54));
        StaticLayoutBuilder obtain = StaticLayoutBuilder.obtain(hostName, 0, hostName.length(), textPaint, bitmapWidth);
        obtain.alignment = Layout.Alignment.ALIGN_CENTER;
        obtain.lineSpacingMultiplier = 1.0f;
        obtain.lineSpacingExtra = 1.0f;
        obtain.setIncludePad(false);
        obtain.ellipsize = TextUtils.TruncateAt.END;
        // The text wraps within the bitmap width but is ellipsized at the end to that width minus
        // a margin on each side.
        obtain.ellipsizedWidth = bitmapWidth - (dimensionPixelSize * 2);
        StaticLayout build = obtain.build();
        Drawable loadGlyphDrawable = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_tab_gallery_placeholder_missing_screenshot);
        // width is reused for the glyph's intrinsic height, and height below for the top offset of
        // the content.
        width = loadGlyphDrawable.getIntrinsicHeight();
        int contentHeight = build.getHeight() + (dimensionPixelSize + width);
        height = (bitmapHeight - contentHeight) / 2;
        canvas.save();
        canvas.translate((float) ((bitmapWidth - loadGlyphDrawable.getIntrinsicWidth()) / 2), (float) height);
        loadGlyphDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate((float) ((bitmapWidth - build.getWidth()) / 2), (float) ((height + contentHeight) - build.getHeight()));
        build.draw(canvas);
        canvas.restore();
        CachedBitmap create = CachedBitmap.create(allocate);
        allocate.release();
        return create;
    }

    /**
     * Halves each side, then scales up with the aspect ratio kept if a side is below the smaller
     * of the screen width, the screen height and 320. Example: 400x1000 halves to 200x500, and
     * with a limit of 320 becomes 320x800. Width is checked first, so when both sides are short
     * the height follows the width's factor.
     */
    public static CachedBitmap scaleToMinSize(CachedBitmap cachedBitmap) {
        int width = (int) (((float) cachedBitmap.getWidth()) * 0.5f);
        int height = (int) (((float) cachedBitmap.getHeight()) * 0.5f);
        int min = Math.min(Math.min(getScreenWidth(), getScreenHeight()), 320);
        if (width < min) {
            height = (height * min) / width;
            width = min;
        } else if (height < min) {
            width = (width * min) / height;
            height = min;
        }
        return cachedBitmap.resize(width, height);
    }

    /**
     * Each side becomes a tenth of its size, truncated, so a side under 10 pixels becomes 0.
     */
    public static CachedBitmap createThumbnail(CachedBitmap cachedBitmap) {
        return cachedBitmap.resize((int) (((float) cachedBitmap.getWidth()) * 0.1f), (int) (((float) cachedBitmap.getHeight()) * 0.1f));
    }

    /**
     * Keeps accepted elements in iteration order in a new list; the input is not changed.
     */
    public static <T> List<T> filterList(Collection<T> collection, Predicate2<T> predicate) {
        int size = collection.size();
        List<T> arrayList = new ArrayList(size);
        for (T next : collection) {
            if (predicate.apply(next)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Returns the first accepted element, or null when none is; a null result can also mean a
     * matching null element.
     */
    public static <T> T findFirst(Collection<T> collection, Predicate2<T> predicate) {
        for (T next : collection) {
            if (predicate.apply(next)) {
                return next;
            }
        }
        return null;
    }

    /**
     * These look up custom service names on the context; Context.getSystemService returns null for
     * names it does not serve.
     */
    public static DialogQueue getDialogQueue(Context context) {
        return (DialogQueue) context.getSystemService("com.opera.android.ui.DIALOG_QUEUE_SERVICE");
    }

    public static ViewGroupBackHandler getPopupShower(Context context) {
        return (ViewGroupBackHandler) context.getSystemService("com.opera.android.ui.POPUP_SHOWER_SERVICE");
    }

    public static UiEventQueue getSheetQueue(Context context) {
        return (UiEventQueue) context.getSystemService("com.opera.android.ui.SHEET_QUEUE_SERVICE");
    }

    /**
     * The key is "av", i, "_" and the i2-th code stored for i, so i must have an entry holding at
     * least i2+1 codes.
     */
    public static String buildAvatarKey(int i, int i2) {
        return "av" + i + "_" + ActionCodeTable.codesByHash.get(i)[i2];
    }

    /**
     * Walks the text code point by code point and returns at the first one whose directionality is
     * in the listed classes: 0 for one group, 1 for the other. Empty text, or text with none of
     * them, gives 2.
     */
    public static int getTextDirection(String text) {
        if (text.length() == 0) {
            return 2;
        }
        int i = 0;
        for (int length = text.length(); i < length; ) {
            int codePointAt = Character.codePointAt(text, i);
            byte directionality = Character.getDirectionality(codePointAt);
            if (directionality == (byte) 0) {
                return 0;
            }
            if (directionality == (byte) 1 || directionality == (byte) 2) {
                return 1;
            }
            switch (directionality) {
                case (byte) 14:
                case (byte) 15:
                    return 0;
                case (byte) 16:
                case (byte) 17:
                    return 1;
                default:
                    // Advancing by charCount reads a surrogate pair as a single code point.
                    i += Character.charCount(codePointAt);
                    break;
            }
        }
        return 2;
    }

    /**
     * Returns 1 when the language_is_rtl resource is true or the configuration's layout direction
     * is RTL, otherwise 0.
     */
    public static int isRtlLayout(Context context) {
        if (context.getResources().getBoolean(R.bool.language_is_rtl)) {
            return 1;
        }
        return ((context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? (byte) 1 : (byte) 0) != (byte) 0 ? 1 : 0;
    }

    /**
     * Prefers parseUrl, which also accepts input without a scheme; when that gives null, falls
     * back to java.net.URI, whose getHost can itself be null, for example for "mailto:x".
     */
    @SuppressLint({"JavaNetURIParseConstructor"})
    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }
        URL parseUrl = parseUrl(url);
        if (parseUrl == null) {
            try {
                return new URI(url).getHost();
            } catch (URISyntaxException ex) {
                return null;
            }
        }
        return parseUrl.getHost();
    }

    /**
     * A key mapped to null also yields the default, not only a missing key.
     */
    public static <K, V> V getOrDefault(Map<K, V> map, K k, V v) {
        V value = map.get(k);
        return value != null ? value : v;
    }

    /**
     * Returns the encoded certificate only when the package has exactly one signature; no
     * signature, several, an unknown package or an unparsable certificate all give null.
     */
    @SuppressLint({"PackageManagerGetSignatures"})
    public static byte[] getPackageSignatureBytes(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Signature[] signatureArr = packageManager.getPackageInfo(packageName, 64).signatures;
            Signature signature = (signatureArr == null || signatureArr.length != 1) ? null : signatureArr[0];
            return signature == null ? null : getCertificateEncoded(signature);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (CertificateException e2) {
            return null;
        }
    }

    /**
     * Parses the signature bytes as an X.509 certificate and returns its encoding; a parse failure
     * throws CertificateException to the caller.
     */
    public static byte[] getCertificateEncoded(Signature signature) throws CertificateException {
        CertificateFactory instance = CertificateFactory.getInstance("X509");
        if (instance == null) {
            return null;
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
        return ((X509Certificate) instance.generateCertificate(stream)).getEncoded();
    }

    /**
     * Pads the hex output to twice the digest length, so a 32-byte digest always gives 64
     * lowercase characters even when it starts with zero bytes; signum 1 keeps BigInteger
     * positive.
     */
    public static String sha256Hex(byte[] bArr) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA256");
            if (instance == null) {
                return null;
            }
            bArr = instance.digest(bArr);
            return String.format(Locale.US, "%0" + (bArr.length << 1) + "x", new Object[]{new BigInteger(1, bArr)});
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Without force and without the "sync_ui" flag, the state is Alert. Otherwise it is Plain
     * unless feature 1025 is enabled and the native sync status is 2 or 4, which gives Alert.
     */
    public static SyncIconState getSyncState(boolean force) {
        boolean alert = true;
        if (force || AppContext.getPrefs(DiscoverSettingsKey.SYNC).getBoolean("sync_ui", false)) {
            if (AppContext.getSyncController() == null) {
                throw null;
            }
            if (FeatureFlags2.isEnabled(1025)) {
                int nativeGetStatus = NativeSyncManager.nativeGetStatus();
                if (nativeGetStatus != 2) {
                    if (nativeGetStatus != 4) {
                        alert = false;
                    }
                }
            } else {
                alert = false;
            }
            if (!alert) {
                return SyncIconState.Plain;
            }
        }
        return SyncIconState.Alert;
    }

    /**
     * Does nothing unless the Play Store handles market links. The referrer is URL-encoded before
     * openPlayStoreListing appends it, so its '&' and '=' stay inside the referrer parameter.
     */
    public static void openUpdateInfo(boolean withReferrer) {
        if (isPlayStoreHandlingMarket()) {
            String encoding = "UTF-8";
            String referrer;
            if (withReferrer) {
                try {
                    referrer = URLEncoder.encode("utm_source=exampleapp&utm_medium=menuupdateinfo&utm_campaign=menuupdateinfo", encoding);
                } catch (UnsupportedEncodingException ex) {
                    referrer = null;
                }
            } else {
                referrer = null;
            }
            Context context = AppContext.context;
            openPlayStoreListing(context, context.getPackageName(), referrer);
        }
    }

    /**
     * Linear search starting at index i; returns -1 when nothing matches or i is at or past the
     * size, and a negative i makes list.get throw.
     */
    public static <T> int indexOfFrom(List<T> list, int i, Predicate2<T> predicate) {
        int size = list.size();
        while (i < size) {
            if (predicate.apply(list.get(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static <T> int indexOfMatching(List<T> list, Predicate2<T> predicate) {
        return indexOfFrom(list, 0, predicate);
    }

    /**
     * fraction goes from startColor (0) to endColor (1); values outside it can push channels past 0
     * to 255.
     */
    public static int interpolateColor(int startColor, int endColor, float fraction) {
        return Color.argb((int) (((float) Color.alpha(startColor)) + (((float) (Color.alpha(endColor) - Color.alpha(startColor))) * fraction)), (int) (((float) Color.red(startColor)) + (((float) (Color.red(endColor) - Color.red(startColor))) * fraction)), (int) (((float) Color.green(startColor)) + (fraction * ((float) (Color.green(endColor) - Color.green(startColor))))), (int) (((float) Color.blue(startColor)) + (fraction * ((float) (Color.blue(endColor) - Color.blue(startColor))))));
    }

    public static int idCounter;

    /**
     * A new id on each call (view types and kinds), from the counter of NotificationHelper.nextId,
     * so that the view types made by both never collide.
     */
    public static int nextId() {
        return NotificationHelper.nextId();
    }

    /**
     * Alias of mapAll, and filter below is an alias of filterList; both keep null and order rules
     * of those methods.
     */
    public static <T, R> List<R> map(Collection<T> collection, Mapper<T, R> mapper) {
        return mapAll(collection, mapper);
    }

    public static <T> List<T> filter(Collection<T> collection, Predicate2<T> predicate) {
        return filterList(collection, predicate);
    }

    /** The display values are AppUtils2's; these read them under the names callers use here. */
    public static void initDisplay() {
        AppUtils2.INSTANCE.initDisplay();
    }

    public static int getScreenWidth() {
        return AppUtils2.INSTANCE.getScreenWidth();
    }

    public static int getScreenHeight() {
        return AppUtils2.INSTANCE.getScreenHeight();
    }

    public static float getYdpi() {
        return AppUtils2.INSTANCE.getYdpi();
    }

    public static boolean isTabletDevice() {
        return AppUtils2.INSTANCE.isTabletDevice();
    }

    public static boolean isSmallScreen() {
        return AppUtils2.INSTANCE.isSmallScreen();
    }

    public static String formatInt(int value) {
        return AppUtils2.INSTANCE.formatInt(value);
    }

    /**
     * Exceptions thrown by AppUtils2 reach the caller unchanged.
     */
    public static Object deserialize(String data) throws IOException, ClassNotFoundException {
        return AppUtils2.INSTANCE.deserialize(data);
    }

    /** Stores the strings as a JSON array, the form the settings read back; null removes the key. */
    public static SharedPreferences.Editor putStringList(SharedPreferences.Editor editor, String key, Collection<String> list) {
        return editor.putString(key, list == null ? null : new JSONArray(list).toString());
    }
}
