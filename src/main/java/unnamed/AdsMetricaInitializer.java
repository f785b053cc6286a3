/*
 * Loads Yandex native ads for one placement and reports each result to a BidAd listener. The first
 * NativeAdProvider built in the process does the one-time SDK setup: consent, settings listener,
 * Metrica components and activation. Later providers skip it because the static initialized flag
 * stays set. Each loadAd builds a fresh loader and tags every ad it delivers with an id from the
 * shared requestCounter. SettingsListener re-applies ad consent whenever the personalized-ads
 * setting changes.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.annotation.BuildActivity;

import com.opera.android.settings.SettingChangedEvent;
import com.yandex.metrica.ConfigurationJobService;
import com.yandex.metrica.ConfigurationService;
import com.yandex.metrica.ConfigurationServiceReceiver;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.MobileAds;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeImageAd;

public class AdsMetricaInitializer {
    /**
     * Static, so the one-time setup in the NativeAdProvider constructor runs once per process, not
     * once per provider.
     */
    public static boolean initialized;
    /**
     * Shared by every provider; it is only read through nextRequestId.
     */
    public static int requestCounter;

    public final Context context;

    public AdsMetricaInitializer(final Context context) {
        this.context = context;
    }

    /**
     * Pre-increment makes the first id 1, then 2, 3 and so on across all providers and ad types.
     */
    public static int nextRequestId() {
        return ++requestCounter;
    }

    /**
     * Adapts the Yandex NativeAdLoader to the BidAd interface for the placement held in
     * adSettings.
     */
    public static class NativeAdProvider implements BidAd {
        /**
         * Cached after the first lookup, so the location source is queried and its values are
         * rounded once per provider.
         */
        public Location location;
        public final Context context;
        public final AdPlacement adSettings;

        public NativeAdProvider(final Context context, AdPlacement settings) {
            this.context = context;
            this.adSettings = settings;

            if (!initialized) {
                // Set before the setup steps run, so a later construction skips setup even if a
                // step below throws.
                initialized = true;

                MobileAds.setUserConsent(PreferenceStore2.getInstance().getPersonalizedAds().isEnabled());

                // Registers the listener that re-applies consent on later changes, because the
                // value read above is only a snapshot.
                EventBus.register(new SettingsListener());

                PackageManager packageManager = context.getPackageManager();
                enableComponent(packageManager, MetricaService.class);
                enableComponent(packageManager, ConfigurationService.class);
                // ConfigurationJobService is enabled only on API 26 and above; the other three
                // components are enabled on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    enableComponent(packageManager, ConfigurationJobService.class);
                enableComponent(packageManager, ConfigurationServiceReceiver.class);
                YandexMetrica.activate(context, YandexMetricaConfig.newConfigBuilder("YOUR_METRICA_API_KEY")
                        .withInstalledAppCollecting(false)
                        .withLocationTracking(false)
                        .withCrashReporting(false)
                        .withNativeCrashReporting(false)
                        .build());
                // The cast requires the context passed to the first provider to be the Application
                // instance, otherwise a ClassCastException is thrown.
                if (PreferenceStore2.getInstance().getPersonalizedAds().isEnabled())
                    YandexMetrica.enableActivityAutoTracking((Application) context);
                MobileAds.enableLogging(false);
            }
        }

        @Override
        public void loadAd(final BidAd.BidAdListener listener) {
            NativeAdLoaderConfiguration configuration = new NativeAdLoaderConfiguration.Builder(adSettings.adKey, true)
                    .setImageSizes("medium")
                    .build();

            NativeAdLoader nativeAdLoader = new NativeAdLoader(context, configuration);
            nativeAdLoader.setNativeAdLoadListener(new NativeAdLoader.OnImageAdLoadListener() {
                @Override
                public void onAdFailedToLoad(final AdRequestError error) {
                    // The first flag passed to onFailed is true only when the error code equals 4.
                    listener.onFailed(error.getCode() == 4, error.getDescription(), false);
                }

                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // The three loaded callbacks all wrap the ad the same way, so each delivered
                    // ad takes the next id from the shared counter.
                    listener.onLoaded(YandexNativeAdItem.fromNativeAd(ad, nextRequestId(), adSettings));
                }

                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    listener.onLoaded(YandexNativeAdItem.fromNativeAd(ad, nextRequestId(), adSettings));
                }

                @Override
                public void onImageAdLoaded(NativeImageAd ad) {
                    listener.onLoaded(YandexNativeAdItem.fromNativeAd(ad, nextRequestId(), adSettings));
                }
            });
            AdRequest.Builder builder = AdRequest.builder();
            Location location = this.location;
            if (location==null) {
                location = AppContext.getLocationSource().getLocation();
                this.location = location;
                if (location != null) {
                    // Floors each coordinate to one decimal in place; for example latitude 55.7558
                    // becomes floor(557.558)/10 = 55.7, and -37.81 becomes floor(-378.1)/10 =
                    // -37.9.
                    location.setAltitude(Math.floor(location.getAltitude()*10)/10);
                    location.setLatitude(Math.floor(location.getLatitude()*10)/10);
                    location.setLongitude(Math.floor(location.getLongitude()*10)/10);
                    // Accuracy is overwritten with a fixed 1 metre.
                    location.setAccuracy(1f);

                }
            }
            // When no location is available the request is built without one.
            if (location != null)
                builder.withLocation(location);
            nativeAdLoader.loadAd(builder.build());
            BuildActivity.Zero();
        }

        public final void enableComponent(PackageManager packageManager, Class<?> component) {
            ComponentName componentName = new ComponentName(context, component);
            // Writes the setting only when the component is not already enabled; DONT_KILL_APP
            // keeps the app's process running through the change.
            if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                packageManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    public static class SettingsListener {
        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent e) {
            // Reacts to one setting key and ignores all other events.
            if (e.key.equals("personalized_ads")) {
                MobileAds.setUserConsent(PreferenceStore2.getInstance().getPersonalizedAds().isEnabled());
            }
        }
    }
}
