package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DeviceID;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.opera.android.browser.UserAgent;
import com.opera.android.browser.obml.Reksio$Native;
import com.opera.android.settings.SettingsManager;
import com.opera.android.utilities.CpuUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Client information.
 */
public class ClientInfo {
    /**
     * Swapped for a fresh loader by RefreshListener whenever connectivity returns, so readers must
     * fetch the current value on each use rather than keep a reference.
     */
    public static LazyValue<Attribution> attribution;
    public static LazyValue<Stats> stats;

    public static class Attribution {
        public String source;
        public String campaign;
        public String adGroup;
        public String creative;
        public String keyword;
    }

    public static class Stats {
        public long exceptionCount;
        public long ramSize;
        public long storageSize;
    }

    /**
     * Each reported connection replaces the attribution loader so that data which was unavailable
     * while offline can be loaded again.
     */
    public static class RefreshListener implements ConnectivityMonitor.Listener {
        @Override
        public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo aInfo) {
            if (aInfo.isConnected()) {
                MainThread.init();
                LazyValue<Attribution> value = new AttributionLoader();
                value.start();
                attribution = value;
            }
        }
    }

    static {
        LazyValue<Attribution> attributionValue = new AttributionLoader();
        attributionValue.start();
        attribution = attributionValue;
        LazyValue<Stats> statsValue = new StatsLoader();
        statsValue.start();
        stats = statsValue;
        AppContext.getConnectivityMonitor().addListener(new RefreshListener());
    }

    /** Whether the user asked to limit ad tracking; the native side reads it with the ad id. */
    public static boolean limitAdTracking;

    /** Whether the native side's routing debug messages are logged. */
    public static boolean routingDebugEnabled;

    /**
     * On resume the device stats are loaded again, so the next request reports the current
     * exception count and sizes.
     */
    public static void onResume() {
        LazyValue<Stats> statsValue = new StatsLoader();
        statsValue.start();
        stats = statsValue;
    }

    /** The country of the device, from the shared location source (created on first use). */
    public static String getCountry() {
        if (AppContext.locationSource == null) {
            AppContext.locationSource = new CompositeLocationSource(AppContext.getPermissionManager(), AppContext.context);
        }
        return AppContext.locationSource.getCountry();
    }

    /** The advertising id, only with the user's ad consent; else null. */
    public static String getAdvertisingId() {
        return PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled() ? AdvertisingIdProvider.getAdvertisingId() : null;
    }

    /** The device id hashed with SHA-256, like the other ids sent; null when it cannot be read. */
    public static String getImeiHash() {
        String deviceId = SystemUtils.getDeviceId();
        return TextUtils.isEmpty(deviceId) ? null : AppUtils2.sha256(deviceId);
    }

    /** The user id the news feed server gave this install, or null when none is stored. */
    public static String getNewsFeedUid() {
        UserIdentity source = NewsFeedController.getCurrentSource();
        return source != null ? source.value : null;
    }

    /** The language of the default locale, as a BCP 47 tag. */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** Logs a routing debug message of the native side, when routing debug is on. */
    public static void logRoutingDebug(Context context, String message) {
        if (routingDebugEnabled) {
            Log.d("Routing", context.getPackageName() + ": " + message);
        }
    }

    /**
     * Builds a random 16-byte token from a UUID; 128 / 8 gives a 16-byte buffer, which encodes to
     * 24 Base64 characters with padding and no line break.
     */
    public static String generateToken() {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = ByteBuffer.allocate(128 / Byte.SIZE).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Fills the request with client, device, attribution and settings data. Each nested record is
     * created only when absent, so fields already present are overwritten in place rather than
     * replaced.
     */
    public static void fillRequest(ProtoMessage request, ComponentFactory2 factory, boolean isAdBlockForced, String newsfeedServerToken) {
        request.setLongField(3, System.currentTimeMillis());

        request.putInt(4, -1, 0);
        request.setLongField(8, 0x14B);
        request.setLongField(10, 52L);

        // Field 26 is true only after at least one session has been counted; a missing counter
        // reads as 0, which gives false.
        request.putBoolean(25, 1, PreferenceStore2.getInstance().getUsageStatistics() == SettingsManager.UsageStatistics.ENABLED);
        request.putBoolean(26, 1,
                0 < AppContext.context.getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE).getInt(
                        "session.counter", 0));

        StringDataBlock strings = (StringDataBlock) request.getField(6);
        if (strings == null) {
            request.putObject(6, 1, new StringDataBlock());
            strings = (StringDataBlock) request.getField(6);
        }
        // Identifiers are hashed with SHA-256 before they are sent; a null android id is sent as
        // null and is not hashed.
        strings.setValue(0, Builders.getActivationId());
        String androidId = SystemUtils.androidId;
        strings.setValue(2, androidId == null ? null : AppUtils2.sha256(androidId));
        strings.setValue(4, AppUtils2.sha256(BootInfo.getBootId()));
        strings.setValue(6, AppUtils2.sha256(Checks.getMacAddress()));
        strings.setValue(5, Builders.getMdid());
        strings.setValue(8, AppUtils2.bytesToHex(IdStore.getInstance().getBytes("user_id", 32)));
        strings.setValue(9, AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE).getString("device-mark", null));
        strings.setValue(3, SystemUtils.getSimOperator());
        UserIdentity source = NewsFeedController.getCurrentSource();
        strings.setValue(7, source != null ? source.value : null);
        StringPair3 customRegion = RegionSettings.getCustomRegion();
        strings.setValue(11, customRegion != null ? customRegion.second : null);
        strings.setValue(12, AppUtils2.nullIfEmpty(PreferenceStore2.getInstance().getInstallationId()));
        strings.setValue(13, PreferenceStore2.getSessionStore().session.getId());

        AccountData account = (AccountData) request.getField(5);
        if (account == null) {
            request.putObject(5, 1, new AccountData());
            account = (AccountData) request.getField(5);
        }

        account.putBoolean(0, -1, isAdBlockForced);

        TextFieldRecord version = (TextFieldRecord) account.getField(1);
        if (version == null) {
            account.putObject(1, 1, new TextFieldRecord());
            version = (TextFieldRecord) account.getField(1);
        }
        version.setField(0, "Example Browser");
        version.setField(1, "52.2.2254.54723");
        version.setField(2, String.valueOf(54723));
        account.putString(9, "Android");
        account.putString(10, Build.VERSION.RELEASE);

        DownloadSource referrer = DownloadSource.ANY;
        String referrerString = AppUtils2.getReferrerByType(referrer);
        // The referrer record is added only when a referrer string exists, so an empty or null
        // referrer leaves field 2 unset.
        if (!TextUtils.isEmpty(referrerString)) {
            AccountCredentials referrerData = (AccountCredentials) account.getField(2);
            if (referrerData == null) {
                account.putObject(2, 1, new AccountCredentials());
                referrerData = (AccountCredentials) account.getField(2);
            }
            referrerData.setField(0, AppUtils2.getReferrerValue(ReferrerParam.CAMPAIGN, referrer));
            referrerData.setField(1, AppUtils2.getReferrerValue(ReferrerParam.SOURCE, referrer));
            referrerData.setField(2, AppUtils2.getReferrerValue(ReferrerParam.MEDIUM, referrer));
            referrerData.setField(3, AppUtils2.getReferrerValue(ReferrerParam.TERM, referrer));
            referrerData.setField(4, AppUtils2.getReferrerValue(ReferrerParam.CONTENT, referrer));
        }

        OptionRecord res = (OptionRecord) account.getField(12);
        if (res == null) {
            account.putObject(12, 1, new OptionRecord());
            res = (OptionRecord) account.getField(12);
        }
        // Storing the dimensions by size instead of by axis makes the values the same in portrait
        // and landscape; for example, 1080x2340 and 2340x1080 both store 1080 in slot 2 and 2340
        // in slot 1.
        int width = AppUtils2.getScreenWidth();
        int height = AppUtils2.getScreenHeight();
        // Slot 2 gets the smaller dimension, slot 1 the larger one
        if (width <= height) {
            res.setInt(2, width);
            res.setInt(1, height);
        } else {
            res.setInt(2, height);
            res.setInt(1, width);
        }
        res.putFloat(0, -1, AppUtils2.getDensity());

        account.putString(13, AppConfig2.BuildType);

        MessageRecord deviceInfo = (MessageRecord) account.getField(14);
        if (deviceInfo == null) {
            account.putObject(14, 1, new MessageRecord());
            deviceInfo = (MessageRecord) account.getField(14);
        }

        Stats stats2 = stats.get();
        deviceInfo.putLong(0, 1, stats2.exceptionCount);
        // Fill the shared CPU info natively when possible, else use an empty instance
        CpuUtils info;
        synchronized (CpuUtils.class) {
            if (CpuUtils.instance == null && FeatureFlags2.isEnabled(1)) {
                CpuUtils.nativeFill();
            }
            info = CpuUtils.instance != null ? CpuUtils.instance : new CpuUtils();
        }
        if (info.initialized) {
            deviceInfo.setStringValue(1, info.cpuInfo);
            deviceInfo.putBoolean(3, 1, info.hasFeature);
        }
        deviceInfo.setStringValue(6, DeviceID.DevicecID());
        deviceInfo.putLong(5, 1, stats2.storageSize);
        deviceInfo.putLong(4, 1, stats2.ramSize);
        List<String> supportedABIs = SystemUtils.getSupportedAbis();
        // The second argument is 0 when the ABI list is null, which marks the field as not
        // present.
        deviceInfo.putObject(2, supportedABIs == null ? 0 : 1, supportedABIs);

        Context context = AppContext.context;
        // Double-checked initialization: the device class is computed once and shared across
        // threads.
        if (DeviceClass.value == null) {
            synchronized (DeviceClass.class) {
                if (DeviceClass.value == null) {
                    DeviceClass.value = DeviceClass.compute(context);
                }
            }
        }
        request.setLongField(20, DeviceClass.value.intValue());
        request.putBoolean(21, 1, SystemUtils.isLowRamDevice());

        ProtoStatusMessage status = (ProtoStatusMessage) request.getField(36);
        if (status == null) {
            request.putObject(36, 1, new ProtoStatusMessage());
            status = (ProtoStatusMessage) request.getField(36);
        }

        status.putBoolean(0, 1, false);
        status.putBoolean(1, 1, AppPaths.isEnabled());
        status.putBoolean(2, 1, true);
        status.setStringValue(3, DistributionInfo.getDistSource());
        status.setStringValue(4, "s");

        SyncRecord sync = request.getScreenInfo(factory);
        AbTestingChannel channel = AbTestingChannel.getInstance();

        // get() must run before the test manager is read, because it loads the channel.
        sync.setField(0, channel.getVariantName());
        channel.get();
        AbTestingChannel.AbTestManager m = channel.testManager;
        sync.setField(1, m.getActiveName(m.currentConfig.get()));

        if (FeatureFlags2.isEnabled(128)) {
            MainThread.init();
            sync.setField(4, AppUtils2.firstNonEmpty(Reksio$Native.getSettingValue("General", "Campaign"), "default"));
        }
        sync.putLong(2, 1, Build.VERSION.SDK_INT);
        AppContext.context.getResources();
        sync.setField(9, newsfeedServerToken);
        sync.putLong(12, 1, SessionCounter.getCount());
        sync.setField(3, DistributionInfo.getBuildChannel(AppContext.context));

        // The first call picks a random value and stores it, so each install keeps the same filter
        // setting on every later request.
        if (!AdsSettings.prefs.contains("app_adds.filter.enabled")) {
            boolean enabled = new Random().nextBoolean();
            CommonUtils.putBoolean(AdsSettings.prefs, "app_adds.filter.enabled", enabled);
        }

        sync.putBoolean(7, 1, AdsSettings.prefs.getBoolean("app_adds.filter.enabled", false));
        sync.setField(6, DeviceID.DevicecID());

        // The package name is sent only for builds whose package is not the "pro" one.
        if (!"com.example.browser.pro".equals(AppContext.context.getPackageName())) {
            sync.setField(26, AppContext.context.getPackageName());
        }
        if (AppUtils2.isLoaded(false)) {
            DiskCache connectionInfo = AppUtils2.getHolder(false);
            sync.putLong(13, 1, connectionInfo != null ? connectionInfo.appVersion : -1L);
        }

        String userAgent = UserAgent.getUserAgent();
        if (userAgent != null) {
            sync.setField(5, userAgent);
        }

        // The location source is created lazily on first use and then reused.
        if (AppContext.locationSource == null) {
            AppContext.locationSource = new CompositeLocationSource(AppContext.getPermissionManager(), AppContext.context);
        }
        String clientLocation = AppContext.locationSource.getCountry();
        if (clientLocation != null) {
            sync.setField(14, clientLocation);
        }

        Attribution stats3 = attribution.get();

        String utmSource = stats3.source;
        if (utmSource != null) {
            sync.setField(15, utmSource);
        }
        String utmCampaign = stats3.campaign;
        if (utmCampaign != null) {
            sync.setField(18, utmCampaign);
        }
        String utmAdgroup = stats3.adGroup;
        if (utmAdgroup != null) {
            sync.setField(19, utmAdgroup);
        }
        String utmCreative = stats3.creative;
        if (utmCreative != null) {
            sync.setField(16, utmCreative);
        }
        String utmKeyword = stats3.keyword;
        if (utmKeyword != null) {
            sync.setField(17, utmKeyword);
        }

        // An empty first-version string is not sent. The value must not be null, because isEmpty
        // is called on it.
        String uid = PreferenceStore2.getInstance().getFirstAppVersion();
        if (!uid.isEmpty()) {
            sync.setField(8, uid);
        }
        String gmsVersion = SystemUtils.getPackageVersionName("com.google.android.gms");
        if (gmsVersion != null) {
            sync.setField(10, gmsVersion);
        }

        // getValue is called separately for each field, so the fields can come from different
        // snapshots if the value changes in between.
        Channel forYouData = ForYourInformationChannel.getInstance();
        sync.setField(20, ((ForYourInformationChannel.FyiMessageData) forYouData.getValue()).title);
        sync.setField(21, ((ForYourInformationChannel.FyiMessageData) forYouData.getValue()).body);
        sync.putLong(22, 1, ((ForYourInformationChannel.FyiMessageData) forYouData.getValue()).version);
        sync.setField(23, ((ForYourInformationChannel.FyiMessageData) forYouData.getValue()).link);

        sync.setField(27, AppUtils2.nullIfEmpty(DefaultBrowser.getName()));
        sync.putBoolean(28, 1, DefaultBrowser.state.getInfo() != null && DefaultBrowser.state.getInfo().isDefault);

        sync.putInt(29, 1, PreferenceStore2.getSessionStore().session.getFlags());

        WidgetData ctr = (WidgetData) request.getField(33);
        if (ctr == null) {
            request.putObject(33, 1, new WidgetData());
            ctr = (WidgetData) request.getField(33);
        }
        // Conversion data is attached only when ReferrerInfo is available, but the empty widget
        // record is always added.
        if (!ReferrerInfo.unavailable) {
            WidgetPosition positions = (WidgetPosition) ctr.getField(0);
            if (positions == null) {
                ctr.putObject(0, 1, new WidgetPosition());
                positions = (WidgetPosition) ctr.getField(0);
            }
            positions.setField(1, ReferrerInfo.conversion.values.get("media_source"));
            positions.setField(2, ReferrerInfo.conversion.getCampaign());
            positions.setField(0, ReferrerInfo.conversion.values.get("af_status"));
            positions.setField(3, ReferrerInfo.conversion.values.get("af_siteid"));
        }

        request.getStorageInfo(factory).putBoolean(1, 1, false);

        // getMasterSyncAutomatically can throw SecurityException when the permission is missing;
        // in that case field 38 is left out.
        try {
            TabOrderData tabOrderData = new TabOrderData();
            tabOrderData.putBoolean(2, 1, ContentResolver.getMasterSyncAutomatically());
            request.putObject(38, 1, tabOrderData);
        } catch (SecurityException ignore) {
        }
    }
}
