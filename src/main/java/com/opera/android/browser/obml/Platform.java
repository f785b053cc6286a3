/*
 * Bridges a native engine and the Android app. Static methods marked UsedByNative answer the
 * engine's queries about device, locale, identifiers, headers and settings, while the native
 * declarations push settings, slots, connectivity and user-agent changes back down. Settings flow
 * from PreferenceStore2's SettingsManager into native setters, and PlatformEventHandler reacts to
 * setting, network, sync and cookie events by calling those same appliers. The static slots array
 * is shared state: updateSlots fills it once from SharedPreferences plus two base slots, and both
 * updateSlots and networkTestResult hand it to nativeConnectSlots. The class also builds lowercase
 * folding tables in direct buffers for native code, decodes WebP through mapped memory, and feeds
 * card data into CardsManager.
 */
package com.opera.android.browser.obml;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.opera.android.PushedContentHandler;
import com.opera.android.UsedByNative;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.ClearCookiesAndDataOperation;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.android.browser.SmartCompressionManager;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.UserAgent;
import com.opera.android.firebase.FirebaseManager;
import com.opera.android.network.captive_portal.ResetNetworkEvent;
import com.opera.android.search.SearchEngineBrowserApi;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.util.Locale;

import unnamed.PreinstallBrandingLoader;
import unnamed.PriorityLevel;
import unnamed.ClientInfo;
import unnamed.AbTestingChannel;
import unnamed.SystemUtils;
import unnamed.ProxySettings;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringUtils;
import unnamed.MainThread;
import unnamed.AsyncMessageHandler;
import unnamed.DownloadSource;
import unnamed.Checks;
import unnamed.AppUtils2;
import unnamed.Tab;
import unnamed.ConnectivityMonitor;
import unnamed.StringPair3;
import unnamed.AppContext;
import unnamed.PreferenceStore2;
import unnamed.BrowserSettingsUtils;
import unnamed.DiscoverSettingsKey;
import unnamed.LegacyCookie;
import unnamed.DiscoverFeed;
import unnamed.CardsManager;
import unnamed.EventBus;

/*
 * Android OBML Platform implementation.
 */
@SuppressWarnings({"UnusedDeclaration", "MethodMayBeStatic"})
public class Platform {
    // Application context from AppContext, used by getFileDisplayName's content resolver and by
    // routing-debug logging.
    public static final Context context = AppContext.context;

    // Activity that calculatingFontData builds its dialog on; while null, that callback does
    // nothing.
    public static Activity activity;
    // Last host string the native side passed to setHost.
    public static String host;

    // Gate for reportConnectivity: while false, no connectivity change is forwarded to native code
    // by that method.
    public static boolean connected;
    // Cached result of getWebpQuality; -1 means not yet computed, and any computed value lies in
    // 75..90, so once set it is never recomputed.
    public static byte webpQuality = -1;

    // Slot ids handed to nativeConnectSlots; updateSlots only rebuilds this array while it is
    // empty, so once filled it is reused on each later call.
    public static int[] slots = new int[0];

    // Posted by networkTestResult; exactly one of code and status is meaningful, and the other
    // stays 0 or null depending on which constructor ran.
    public static class ServerConnectionEvent {
        public final int code;
        public final PriorityLevel status;

        private ServerConnectionEvent(int code) {
            this.code = code;
            this.status = null;
        }

        private ServerConnectionEvent(PriorityLevel status) {
            this.code = 0;
            this.status = status;
        }
    }

    // Marker event posted on the bus by reportObspConnectionFallback; it carries no data.
    public static class ObspConnectionFallbackEvent {}

    // Client info is refreshed before the native resume, then slots are connected only for the
    // first two compression-mode ordinals: 0 honours smart-compression rules, 1 ignores them, and
    // any other ordinal leaves the slots unconnected here.
    public static void onResume() {
        ClientInfo.onResume();
        com.opera.android.browser.obml.Platform.nativeOnResume();

        switch (PreferenceStore2.getSettingsManager().getCompressionMode().ordinal()) {
            case 0:
                com.opera.android.browser.obml.Platform.updateSlots(true);
                break;
            case 1:
                com.opera.android.browser.obml.Platform.updateSlots(false);
                break;
        }
    }

    // Forwards the connection kind only while the connected flag is set; a disconnect has to go
    // through nativeConnectivityChanged directly, as onNetworkReset does.
    public static void reportConnectivity(ConnectivityMonitor.DeviceInfo deviceInfo) {
        if (connected) {
            com.opera.android.browser.obml.Platform.nativeConnectivityChanged(true,
                    deviceInfo.isWifiConnected(), deviceInfo.isMobileConnected(),
                    deviceInfo.isRoaming());
        }
    }

    @UsedByNative
    public static void reportFallbackResolv() {

    }

    // Usage statistics count as enabled only for the ENABLED value; every other value turns them
    // off natively.
    public static void applyUsageStatistics() {
        SettingsManager sharedSettings = PreferenceStore2.getSettingsManager();
        boolean isUsageStatisticsEnabled =
                (sharedSettings.getUsageStatistics() == SettingsManager.UsageStatistics.ENABLED);
        com.opera.android.browser.obml.Platform.setUsageStatisticsEnabled(isUsageStatisticsEnabled);
    }

    // Each stored integer is used as an enum index, so a value outside the enum's range throws
    // ArrayIndexOutOfBoundsException. For the text size, values()[n].ordinal() is n itself, so the
    // index passes through unchanged once in range. Cookies are on for any policy other than
    // DISABLED, and the image mode is sent as that enum's value field rather than its index.
    public static void applyDocumentSettings() {
        SettingsManager sharedSettings = PreferenceStore2.getSettingsManager();
        com.opera.android.browser.obml.Platform.setDocumentSettings(
                SettingsManager.TextSize.values()[sharedSettings.getIntSetting("obml_text_size")].ordinal(),
                (sharedSettings.getIntSetting("obml_single_column_view") == 1),
                (sharedSettings.getIntSetting("text_wrap") == 1),
                (sharedSettings.getAcceptCookies() != SettingsManager.CookiesPolicy.DISABLED),
                SettingsManager.ImageLevel.values()[sharedSettings.getIntSetting("image_mode")].value,
                sharedSettings.getIntSetting("obml_protocol"));
    }

    public static void updateAcceptableAds() {
        SettingsManager sharedSettings = PreferenceStore2.getSettingsManager();
        com.opera.android.browser.obml.Platform.nativeUpdateAcceptableAds(
                sharedSettings.isAcceptableAdsEnabled());
    }

    public static void updateAdBlocking() {
        SettingsManager sharedSettings = PreferenceStore2.getSettingsManager();
        com.opera.android.browser.obml.Platform.nativeUpdateAdBlocking(
                sharedSettings.isAdBlockingEnabled());
    }

    // Sends whatever BrowserFragment reports as compression being on; PlatformEventHandler calls
    // this when compression settings or smart-compression rules change.
    public static void updateCompressionMode() {
        com.opera.android.browser.obml.Platform.nativeUpdateCompressionMode(BrowserFragment.isCompressionEnabled());
    }

    public static void updatePersonalizedAds() {
        SettingsManager sharedSettings = PreferenceStore2.getSettingsManager();
        boolean personalizedAdsEnabled = sharedSettings.getPersonalizedAds().isEnabled();
        com.opera.android.browser.obml.Platform.setPersonalizedAdsEnabled(personalizedAdsEnabled);
    }

    // Builds the slot list once and then always connects it; calls made after the array is filled
    // skip straight to nativeConnectSlots and ignore withSmartCompression.
    public static void updateSlots(boolean withSmartCompression) {
        if (com.opera.android.browser.obml.Platform.slots.length == 0) {
            SharedPreferences preferences = AppContext.context.getSharedPreferences(
                    DiscoverSettingsKey.OBML_PLATFORM.prefName, Context.MODE_PRIVATE);
            // Stored slots are used only if saved under the same app version code; on a mismatch,
            // or with no stored version (the -1 default), the list stays empty.
            if (SystemUtils.getVersionCode(
                    AppContext.context) == preferences.getInt("slots_version", -1)) {
                int[] slots = com.opera.android.browser.obml.Platform.slots;
                // slot array
                final String data = preferences.getString("slots", null);
                // A null value leaves the array as it was, an empty string gives no slots, and
                // otherwise each comma-separated token is parsed, e.g. "3,5" gives [3, 5].
                if (data != null) {
                    // empty list
                    if (data.isEmpty()) {
                        slots = new int[0];
                    } else {
                        // list delimited by comma
                        try {
                            final String[] strings = data.split(",");
                            final int[] parsed = new int[strings.length];
                            for (int i = 0; i < strings.length; ++i) {
                                parsed[i] = Integer.parseInt(strings[i]);
                            }
                            // Assigned only after every token parsed, so one bad token such as
                            // "3,x" discards the whole list and keeps the previous array.
                            slots = parsed;
                        } catch (NumberFormatException e) {
                            // to preserve existing slots
                        }
                    }
                }
                com.opera.android.browser.obml.Platform.slots = slots;
            }

            int[] slots = com.opera.android.browser.obml.Platform.slots;

            // check if base slots are added
            int baseSlot1;
            int baseSlot2;
            // With smart compression, a base URL contributes a slot only when its rules pick OBML
            // compression, and -1 marks it as not needed. Without it, both base URLs always take
            // their slot ids from TrafficRouter.
            if (withSmartCompression) {
                SmartCompressionManager smartCompressionManager = AppContext.getSmartCompressionManager();

                if (smartCompressionManager.getCompressionForUrl("http://m.facebook.com")
                        == SettingsManager.CompressionMode.OBML) {
                    baseSlot1 = com.opera.android.browser.obml.TrafficRouter.getSlotId("http://m.facebook.com",
                            null);
                } else {
                    baseSlot1 = -1;
                }

                if (smartCompressionManager.getCompressionForUrl("http://google.com")
                        == SettingsManager.CompressionMode.OBML) {
                    baseSlot2 = com.opera.android.browser.obml.TrafficRouter.getSlotId("http://google.com",
                            null);
                } else {
                    baseSlot2 = -1;
                }
            } else {
                baseSlot1 = com.opera.android.browser.obml.TrafficRouter.getSlotId("http://m.facebook.com",
                        null);
                baseSlot2 = com.opera.android.browser.obml.TrafficRouter.getSlotId("http://google.com",
                        null);
            }

            // A -1 base slot counts as already present, so it is never appended.
            boolean haveBase1 = baseSlot1 == -1;
            boolean haveBase2 = baseSlot2 == -1;

            // check slots
            for (int i = 0; (!haveBase1 || !haveBase2) && i < slots.length; ++i) {
                if (!haveBase1) {
                    haveBase1 = slots[i] == baseSlot1;
                }
                if (!haveBase2) {
                    haveBase2 = slots[i] == baseSlot2;
                }
            }

            // add missing slots
            if (!haveBase1 || !haveBase2) {
                // When both are missing and equal, one copy is enough, so the second is marked
                // present before the array is sized.
                if (!haveBase1 && !haveBase2 && baseSlot1 == baseSlot2) {
                    haveBase2 = true;
                }

                // resize origins array
                int[] newSlots = new int[slots.length + (haveBase1 ? 0 : 1) + (haveBase2 ? 0 : 1)];
                System.arraycopy(slots, 0, newSlots, 0, slots.length);

                int length = slots.length;

                // add slots
                if (!haveBase1) {
                    // length advances only when the first base is written, so the second lands
                    // right after whatever came before it.
                    newSlots[length++] = baseSlot1;
                }
                if (!haveBase2) {
                    newSlots[length] = baseSlot2;
                }

                slots = newSlots;
            }
            com.opera.android.browser.obml.Platform.slots = slots;
        }
        com.opera.android.browser.obml.Platform.nativeConnectSlots(com.opera.android.browser.obml.Platform.slots);
    }

    // Returns false when there is no active tab. Otherwise handleUrl is tried first, and
    // dispatchUrl runs only if it declines, through the short-circuiting or.
    @UsedByNative
    public static boolean handleSpecialLink(String url) {
        final Tab activeTab = AppContext.getTabManager().activeTab;
        return (activeTab != null) && (
                ProtocolsHandler.handleUrl(url, null, activeTab) ||
                        ProtocolsHandler.dispatchUrl(
                                url, null, true, activeTab, null)
        );

    }

    @UsedByNative
    public static void logUrl(String url, String distSource) {
    }

    // True when a fixed package reports a version name that is not before 21, or when the
    // pre-Lollipop check holds; a missing package gives a null version and leaves the result to
    // that check.
    @UsedByNative
    public static boolean legacyClientInstalled() {
        String version = SystemUtils.getPackageVersionName("com.opera.mini.android");
        return ((version != null && !SystemUtils.isVersionBefore21(version)) ||
                SystemUtils.isOperaMiniPreLollipop());
    }

    @UsedByNative
    public static String getChannelId() {
        return PreinstallBrandingLoader.getChannelId();
    }

    @UsedByNative
    public static String getClientMeasurements() {
        return ClientInfo.getClientMeasurements();
    }

    @UsedByNative
    public static String getCountry() {
        return ClientInfo.getCountry();
    }

    @UsedByNative
    public static String getConnectionType() {
        return AppContext.getConnectivityMonitor().getInfo().getConnectionName();
    }

    // Hashes the raw id with SHA-256 through AppUtils2 before handing it over; returns null when
    // no id is known.
    @UsedByNative
    public static String getHashedAndroidId() {
        String androidId = SystemUtils.androidId;
        return androidId == null ? null : AppUtils2.sha256(androidId);
    }

    @UsedByNative
    public static String getAdvertisingId() {
        return ClientInfo.getAdvertisingId();
    }

    // SDK levels are small positive ints, so the byte cast keeps them intact.
    @UsedByNative
    public static byte getAndroidApiVersion() {
        return (byte) android.os.Build.VERSION.SDK_INT;
    }

    @UsedByNative
    public static String getImeiHash() {
        return ClientInfo.getImeiHash();
    }

    // Reads the same preference file that stores the slots; returns null when nothing was saved
    // under this key.
    @UsedByNative
    public static String getPlatformSettingsHeader() {
        return AppContext.context.
                getSharedPreferences(DiscoverSettingsKey.OBML_PLATFORM.prefName, Context.MODE_PRIVATE).
                getString("client.settings", null);
    }

    // Same preference file as the settings header, under its own key; null when unset.
    @UsedByNative
    public static String getSupportedProtocolsHeader() {
        return AppContext.context.
                getSharedPreferences(DiscoverSettingsKey.OBML_PLATFORM.prefName, Context.MODE_PRIVATE).
                getString("client.protocols", null);
    }

    @UsedByNative
    public static String getLegacyCookie() {
        return LegacyCookie.getCookie();
    }

    // maxMemory is a long; values above Integer.MAX_VALUE (about 2 GB) are clamped so the int
    // result never wraps negative.
    @UsedByNative
    public static int getMaxAvailMemory() {
        final long max = Runtime.getRuntime().maxMemory();
        // 2 GB or more
        return (int) (max > (long) Integer.MAX_VALUE ? (long) Integer.MAX_VALUE : max);
    }

    @UsedByNative
    public static boolean limitAdTracking() {
        return ClientInfo.limitAdTracking;
    }

    // The mode's code field is narrowed to a byte for the native side.
    @UsedByNative
    public static byte getSelectedCompressionMode() {
        SettingsManager sharedSettings = PreferenceStore2.getSettingsManager();
        return (byte) sharedSettings.getCompressionMode().code;
    }

    @UsedByNative
    public static String getSimMCC() {
        return SystemUtils.getSimMcc();
    }

    @UsedByNative
    public static String getSimMNC() {
        return SystemUtils.getSimMnc();
    }

    // Joins the touch uid and the stored client pair, written as first:second. Example: "t1" and
    // ("s", "a") give "t1,s:a". If either part is null the other is returned alone, and both null
    // give null.
    @UsedByNative
    public static String getNewsFeedUid() {
        final String touchUid = ClientInfo.getNewsFeedUid();
        final StringPair3 nonTouchUid = DiscoverFeed.getStoredClient();
        final String sidAid = nonTouchUid == null ? null :
                nonTouchUid.first + ":" + nonTouchUid.second;
        if (touchUid == null) {
            return sidAid;
        } else if (sidAid == null) {
            return touchUid;
        }
        return StringUtils.concat(touchUid, ",", sidAid);
    }

    @UsedByNative
    public static String getLanguage() {
        return ClientInfo.getLanguage();
    }

    @UsedByNative
    public static void logRoutingDebug(String message) {
        ClientInfo.logRoutingDebug(context, message);
    }

    @UsedByNative
    public static boolean routingDebugEnabled() {
        return ClientInfo.routingDebugEnabled;
    }

    @UsedByNative
    public static byte getWebViewCapability() {
        return BrowserSettingsUtils.deviceTier();
    }

    // uri must not be null, since startsWith runs outside any try. Non-content URIs come back
    // unchanged. For content URIs the first row's _display_name column is read, and a missing row,
    // missing column, empty name or any RuntimeException falls back to the uri string.
    @UsedByNative
    public static String getFileDisplayName(String uri) {
        if (!uri.startsWith("content://")) {
            return uri;
        }

        try {
            final ContentResolver resolver = context.getContentResolver();
            final Uri uriObj = Uri.parse(uri);
            String displayName = "";
            if (resolver != null && uriObj != null) {
                Cursor cursor = null;
                // The cursor is closed in finally, so it is released even when the query or read
                // throws.
                try {
                    cursor = resolver.query(uriObj, null, null, null, null);
                    if (cursor != null && cursor.getCount() >= 1) {
                        cursor.moveToFirst();
                        int indexNameColumn = cursor.getColumnIndex("_display_name");
                        if (indexNameColumn > -1) {
                            displayName = cursor.getString(indexNameColumn);
                        }
                    }
                } catch (NullPointerException e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            }
        } catch (RuntimeException e) {
        }
        return uri;
    }

    @UsedByNative
    public static String readProxyConfig() {
        // Returns an empty string when ProxySettings reports no proxy.
        final ProxySettings.Proxy proxy = ProxySettings.getProxy(context);
        return proxy == null ? "" : String.format(Locale.US, "", proxy.host, proxy.port);
    }

    @UsedByNative
    public static void setHost(String host) {
        Platform.host = host;
    }

    // Linear in display size between (80, 90) and (140, 75), clamped below at 75 and flat at 90
    // for sizes up to 80, computed once and then cached. Example: size 100 gives width 20 and
    // 20*15/-60 = -5, so 85; size 200 gives -30 and 60, which is raised to 75.
    @UsedByNative
    public static byte getWebpQuality() {
        if (webpQuality < 0) {
            // calculate linear function with range of values (80, 90) and (140, 75)
            final int width = Math.max(0, AppContext.getDisplayInfo().size - 80);
            webpQuality = (byte) Math.max(width * 15 / -60 + 90, 75);
        }
        return webpQuality;
    }

    @UsedByNative
    public static void fatalError(String title) {
    }

    // Schedules a what=1 message after delayMillis on the main-looper sliceHandler, after asking
    // the AsyncMessageHandler holder to mark the message asynchronous.
    @UsedByNative
    public static void requestSlice(int delayMillis) {
        Message message = Message.obtain();
        message.what = 1;
        AsyncMessageHandler.AsyncSetterHolder.impl.setAsynchronous(message, true);
        sliceHandler.sendMessageDelayed(message, delayMillis);
    }

    // MainThread.init runs before the cookie version is read.
    public static long getLegacyCookieVersion() {
        MainThread.init();
        return LegacyCookie.getVersion();
    }

    @UsedByNative
    public static boolean hasMigratedData() {
        return Checks.isMigrationNeeded();
    }

    /*
     * Load webp file from filesystem quickly (using mmap).
     */
    public static Bitmap loadWebpFile(final String path) {
        // Returns null when the file can't be opened or read. The stream is closed in finally
        // whether decoding succeeded or not, and close errors are ignored.
        Bitmap bitmap = null;
        FileInputStream fin = null;

        try {
            fin = new FileInputStream(path);
            bitmap = loadWebpStream(fin);
        } catch (IOException ignored) {

        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ignored) {

                }
            }
        }

        return bitmap;
    }

    /*
     * Try using memory mapping to decode the webp bitmap. Fallback to stream reading if it fails.
     */
    public static Bitmap loadWebpStream(final InputStream is) {
        // Only a FileInputStream offers a channel; other streams go straight to decodeWebp with a
        // null buffer.
        FileChannel channel = null;
        Bitmap bitmap;

        if (is instanceof FileInputStream) {
            channel = ((FileInputStream) is).getChannel();
        }

        if (channel != null) {
            try {
                // The whole file is mapped read-only from offset 0 to its size, and a mapped
                // buffer stays usable after its channel is closed in finally. On IOException,
                // control falls through to the stream-only decode.
                bitmap = decodeWebp(is, channel.map(
                        FileChannel.MapMode.READ_ONLY, 0, channel.size()));
                return bitmap;
            } catch (final IOException ignored) {
            } finally {
                try {
                    channel.close();
                } catch (final IOException ignored) {

                }
            }
        }

        bitmap = decodeWebp(is, null);
        return bitmap;
    }

    /*
    * Creates upper and lower case mapping tables.
    */
    @UsedByNative
    public static Buffer[] getCaseFolding() {
        // The one-char array is passed to every addCaseFoldingRange call and overwritten for each
        // code point.
        final char[] singleCharArray = new char[1];

        // upper case mapping table
        final IntBuffer uppStartPoints =
                ByteBuffer.allocateDirect(5200).order(ByteOrder.nativeOrder()).asIntBuffer();
        final ByteBuffer uppCaseSize = ByteBuffer.allocateDirect(1300);
        final IntBuffer uppCaseMappedChars =
                ByteBuffer.allocateDirect(5200).order(ByteOrder.nativeOrder()).asIntBuffer();

        /*
         * Upper case mapping tables.
         */
        uppStartPoints.put(0);
        uppCaseMappedChars.put(0);

        // Basic Latin : LATIN CAPITAL LETTER A .. LATIN CAPITAL LETTER Z
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 65, 90,
                singleCharArray);

        // Latin-1 : MICRO SIGN
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 181, 181,
                singleCharArray);

        // Latin-1 : LATIN CAPITAL LETTER A WITH GRAVE .. LATIN SMALL LETTER SHARP S
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 192, 223,
                singleCharArray);

        // Latin Extended A, B
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 256, 590,
                singleCharArray);

        // COMBINING GREEK YPOGEGRAMMENI
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 837, 837,
                singleCharArray);

        // Greek and Coptic .. Cyrillic capital letters
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 880, 1071,
                singleCharArray);

        // Cyrillic .. Armenian
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 1120, 1415,
                singleCharArray);

        // Georgian capital letters
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 4256, 4293,
                singleCharArray);

        // Latin Extended Additional .. Greek Extended
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 7680, 8189,
                singleCharArray);

        // Letterlike Symbols : OHM SIGN .. TURNED CAPITAL F
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 8486, 8498,
                singleCharArray);

        // Number Forms : Roman numerals
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 8544, 8579,
                singleCharArray);

        // Enclosed Alphanumerics : CIRCLED LATIN CAPITAL LETTER A .. CIRCLED LATIN CAPITAL LETTER Z
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 9398, 9423,
                singleCharArray);

        // Glagolitic .. Coptic
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 11264, 11501,
                singleCharArray);

        // Cyrillic Extended-B
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 42560, 42646,
                singleCharArray);

        // Latin Extended-D
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 42786, 42891,
                singleCharArray);

        // Alphabetic Presentation Forms : ligatures
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 64256, 64279,
                singleCharArray);

        // Fullwidth Latin : Fullwidth Latin Capital A . Fullwidth Latin Capital Z
        addCaseFoldingRange(uppStartPoints, uppCaseSize, uppCaseMappedChars, 65313, 65338,
                singleCharArray);

        // position minus the header slot gives the count. For example, three start points after
        // the header leave position 4, so 3 is stored at index 0. The returned buffers keep their
        // positions at the end of the written data.
        uppStartPoints.put(0, uppStartPoints.position() - 1);
        uppCaseMappedChars.put(0, uppCaseMappedChars.position() - 1);

        return new Buffer[]{uppStartPoints, uppCaseSize, uppCaseMappedChars};
    }

    // Walks start..end inclusive and appends one entry per code point whose mapping differs: a
    // start point, a size byte and that many mapped chars, so the three tables stay aligned by
    // entry index. Example: 65 ('A') gives start point 65, size 1 and mapped char 97.
    public static void addCaseFoldingRange(final IntBuffer startPoints, final ByteBuffer caseSizes,
                                           final IntBuffer mappedChars, final int start,
                                           final int end, final char[] singleCharArray) {
        int i = start;
        while (i <= end) {
            singleCharArray[0] = (char) i;
            // The flag picks between the per-char Character.toLowerCase path and the String-based
            // path, which can produce multi-char mappings.
            final boolean isListed = "".indexOf(i) >= 0;

            if (!isListed) {
                final char upper = singleCharArray[0];
                final char lower = Character.toLowerCase(singleCharArray[0]);

                // Code points whose lowercase equals themselves, such as 'a', produce no entry.
                if (lower != upper) {
                    startPoints.put(i);
                    caseSizes.put((byte) 1);
                    mappedChars.put((int) lower);
                }
            } else {
                final String original = new String(singleCharArray);
                final String lowerCaseMapping = original.toLowerCase(Locale.US);

                // The Locale.US lowercase string is tried first; only if it writes nothing is an
                // uppercase expansion longer than one char recorded instead.
                if (!putCaseMapping(startPoints, caseSizes, mappedChars, i, original,
                        lowerCaseMapping)) {
                    final String upperCaseMapping = original.toUpperCase(Locale.US);
                    if (upperCaseMapping != original && upperCaseMapping.length() > 1) {
                        putCaseMapping(startPoints, caseSizes, mappedChars, i, original,
                                upperCaseMapping);
                    }
                }
            }

            ++i;
        }
    }

    // Returns false and writes nothing when mapping is the same String object as original.
    // Otherwise it writes the index, then a size byte and the mapped chars for lengths 1 to 4, and
    // returns true.
    public static boolean putCaseMapping(
            final IntBuffer toPutIndex,
            final ByteBuffer toPutCaseSize,
            final IntBuffer toPutMappedChars,
            final int index, final String original, final String mapping) {
        if (mapping == original) {
            return false;
        }

        toPutIndex.put(index);
        final int size = mapping.length();

        switch (size) {
            case 1:
                toPutCaseSize.put((byte) 1);
                toPutMappedChars.put((int) mapping.charAt(0));
                break;

            case 2:
                toPutCaseSize.put((byte) 2);
                toPutMappedChars.put((int) mapping.charAt(0));
                toPutMappedChars.put((int) mapping.charAt(1));
                break;

            case 3:
                toPutCaseSize.put((byte) 3);
                toPutMappedChars.put((int) mapping.charAt(0));
                toPutMappedChars.put((int) mapping.charAt(1));
                toPutMappedChars.put((int) mapping.charAt(2));
                break;

            case 4:
                toPutCaseSize.put((byte) 4);
                toPutMappedChars.put((int) mapping.charAt(0));
                toPutMappedChars.put((int) mapping.charAt(1));
                toPutMappedChars.put((int) mapping.charAt(2));
                toPutMappedChars.put((int) mapping.charAt(3));
                break;
        }

        return true;
    }

    // Handler bound to the main looper; requestSlice posts its delayed messages here.
    public static AsyncMessageHandler sliceHandler =
            new AsyncMessageHandler(Looper.getMainLooper()) {

            };


    // Native decoder; loadWebpStream passes the stream together with either a mapped buffer or
    // null.
    public static native Bitmap decodeWebp(InputStream is, ByteBuffer bytes);

    // The parameter order matches applyDocumentSettings' arguments: text size, single column, text
    // wrap, cookies, image mode and the protocol setting.
    public static native void setDocumentSettings(
            int fontSize, boolean singleColumnView, boolean wrapFooter, boolean enableCookies,
            int imageMode, int debugData);

    public static native void setUsageStatisticsEnabled(boolean enabled);

    public static native void setPersonalizedAdsEnabled(boolean enabled);
    public static native void updateUserAgent(String userAgent);
    public static native void setReferrer(String referrer);
    public static native void setDistSource(String distSource);
    public static native void setHomePageCards(byte[] metadata, byte[] content);
    public static native void setSyncPollingEnabled(boolean enabled);

    public static native String getClientVersionString();

    public static native void nativeOnPause();

    public static native void nativeOnResume();

    public static native void nativeUpdateCompressionMode(boolean isOnCompression);

    public static native void nativeUpdateAdBlocking(boolean enabled);

    public static native void nativeUpdateAcceptableAds(boolean enabled);

    public static native int generateWindowId();

    public static native void startNetworkTest();

    public static native void onShutdown();

    public static native int runSlice();

    // networkTestResult and updateSlots both pass the shared slots field here.
    public static native boolean nativeConnectSlots(int[] copy);

    public static native void nativeConnectivityChanged(
            boolean connected, boolean connectedToWifi, boolean connectedToMobile,
            boolean isMobileRoaming);

    public static native void setCanAskToSetYandexAsDefaultSearchEngine(boolean show);

    public static native void clearCookies();

    public static native int[] nativeGetConnectedSlots();

    // Bus subscriber that maps each event to the matching Platform applier, so changes made on the
    // Java side reach native code.
    public static class PlatformEventHandler {

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // Keys are checked in order, and at most one branch runs per event; unknown keys do
            // nothing. Six document keys all feed one applyDocumentSettings call, since the native
            // setter takes them together.
            if (event.key.equals("install_referrer")) {
                com.opera.android.browser.obml.Platform.setReferrer(
                        AppUtils2.getReferrerByType(DownloadSource.OBML));
            } else if (event.key.equals("accept_cookies") || event.key.equals("image_mode") ||
                    event.key.equals("obml_text_size") ||
                    event.key.equals("obml_single_column_view") ||
                    event.key.equals("text_wrap") || event.key.equals("obml_protocol")) {
                com.opera.android.browser.obml.Platform.applyDocumentSettings();
            } else if (event.key.equals("ga_usage_statistics")) {
                com.opera.android.browser.obml.Platform.applyUsageStatistics();
            } else if (event.key.equals("personalized_ads")) {
                com.opera.android.browser.obml.Platform.updatePersonalizedAds();
            } else if (event.key.equals("compression") ||
                    event.key.equals("compression_enabled")) {
                com.opera.android.browser.obml.Platform.updateCompressionMode();
            } else if (event.key.equals("")) {
                com.opera.android.browser.obml.Platform.updateAdBlocking();
            } else if (event.key.equals("acceptable_ads")) {
                com.opera.android.browser.obml.Platform.updateAcceptableAds();
            }
        }

        @RuntimeMethodAnnotation
        public void onUserAgentUpdated(UserAgent.UserAgentUpdateEvent event) {
            // Forwards the user-agent string carried in the event info to native code.
            com.opera.android.browser.obml.Platform.updateUserAgent(event.info.userAgent);
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            // Navigating a tab that has no URL triggers a pushed-content update request.
            if (event.tab.getUrl() == null) {
                PushedContentHandler.requestContentUpdate(null, false);
            }
        }

        @RuntimeMethodAnnotation
        public void onCompressionRulesUpdated(SmartCompressionManager.RulesUpdatedEvent event) {
            com.opera.android.browser.obml.Platform.updateCompressionMode();
        }

        /**
         * Acts only on a mobile connection: native code is first told everything is down, then
         * reportConnectivity resends the current state, which it does only while connected is
         * true.
         */
        @RuntimeMethodAnnotation
        public void onNetworkReset(ResetNetworkEvent event) {
            ConnectivityMonitor.DeviceInfo info = AppContext.getConnectivityMonitor().getInfo();
            if (info.isMobileConnected()) {
                com.opera.android.browser.obml.Platform.nativeConnectivityChanged(false, false, false, false);
                com.opera.android.browser.obml.Platform.reportConnectivity(info);
            }
        }

        @RuntimeMethodAnnotation
        public void onSyncAvailabilityChanged(FirebaseManager.AvailabilityEvent event) {
            com.opera.android.browser.obml.Platform.setSyncPollingEnabled(event.available);
        }

        /**
         * The search engine API's answer for a fixed domain decides whether native code may ask to
         * make it the default.
         */
        @RuntimeMethodAnnotation
        public void onSearchEngineAvailabilityChanged(
                SearchEngineBrowserApi.AvailabilityChangeEvent event) {
            com.opera.android.browser.obml.Platform.setCanAskToSetYandexAsDefaultSearchEngine(
                    SearchEngineManager.instance.browserApi.shouldOverrideDefault("yandex.ru"));
        }

        @RuntimeMethodAnnotation
        public void onClearCookiesAndData(ClearCookiesAndDataOperation operation) {
            com.opera.android.browser.obml.Platform.clearCookies();
        }
    }

    // Needs the activity field; without it the native request is dropped.
    @UsedByNative
    public static void calculatingFontData() {
        if (activity != null) {
            new FontCalculationProgressDialog(activity);
        }
    }

    // 0 means success: it posts code 1 and reconnects the shared slots. 1 maps to LEVEL_3, 0x14 to
    // 0x19 map in order to LEVEL_0 and LEVEL_4..LEVEL_8, and any other value maps to LEVEL_1; each
    // path posts exactly one event.
    @UsedByNative
    public static void networkTestResult(int result) {
        if (result == 0) {
            EventBus.post(new ServerConnectionEvent(1));
            com.opera.android.browser.obml.Platform.nativeConnectSlots(com.opera.android.browser.obml.Platform.slots);
        } else if (result == 1) {
            EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_3));
        } else {
            switch (result) {
                case 0x14:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_0));
                    return;
                case 0x15:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_4));
                    return;
                case 0x16:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_5));
                    return;
                case 0x17:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_6));
                    return;
                case 0x18:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_7));
                    return;
                case 0x19:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_8));
                    break;
                default:
                    EventBus.post(new ServerConnectionEvent(PriorityLevel.LEVEL_1));
            }
        }
    }

    @UsedByNative
    public static String getTestingCategory() {
        return AbTestingChannel.getInstance().getVariantName();
    }

    @UsedByNative
    public static void reportObspConnectionFallback() {
        EventBus.post(new ObspConnectionFallbackEvent());
    }

    // updating is set before parsing and cleared in finally, and listeners are notified even when
    // parsing throws IOException, which is swallowed.
    @UsedByNative
    public static void setCardsContent(byte[] content) {
        CardsManager cards = AppContext.getCardsManager();
        try {
            cards.updating = true;
            cards.parseContent(content);
        } catch (IOException ignored) {
        } finally {
            cards.updating = false;
            cards.notifyChanged();
        }
    }

    @UsedByNative
    public static void setCardData(int page, byte[] data) {
        CardsManager cards = AppContext.getCardsManager();
        try {
            cards.updating = true;

            // Null data, or empty data for page 0, clears all cards. Empty data for later pages
            // still goes to parseCardData, and a parse failure clears the cards as well.
            if (data == null || (data.length == 0 && page == 0)) {
                cards.clear();
            } else {
                try {
                    cards.parseCardData(data);
                } catch (IOException ignored) {
                    cards.clear();
                }

            }
        } finally {
            cards.updating = false;
            cards.notifyChanged();
        }
    }

}
