/*
 * Builds a JSON description of the device, OS, client and ad feedback, and POSTs it to the ad
 * config endpoint. fetchConfig first asks for device info asynchronously. When that info arrives,
 * it takes the current feedback, builds the body, starts a result loader and submits a
 * ConfigRequest to the shared network client. ConfigRequest adds the JSON headers and body to the
 * outgoing request. It reports success or failure to the feedback provider, and on a response it
 * runs a ResetFlagTask that holds this builder.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.browser.UserAgent;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds and sends the request for the ad configuration.
 */
public class ConfigRequestBuilder {
    public final ProviderFilter providerFilter;
    public final String url;
    public final ConfigSettings settings;
    public final FeedbackProvider feedbackProvider;
    /**
     * Starts true and is read into the "coldStart" key each time buildRequestBody runs.
     */
    public boolean coldStart = true;

    public ConfigRequestBuilder(ConfigSettings settings, FeedbackProvider feedbackProvider,
                                ProviderFilter providerFilter) {
        this.settings = settings;
        this.feedbackProvider = feedbackProvider;
        StringBuilder builder = new StringBuilder();
        // The scheme and the ads server's host, then the path.
        this.url = builder.append(ConfigSettings.hostFor("https://")).append("/v1/configs/generate").toString();
        this.providerFilter = providerFilter;
    }

    public void fetchConfig(ResultCallback<String> callback) {
        // Parsing and rebuilding with no changes yields the address as a string; it is worked out
        // once, before the device info arrives.
        String uri = Uri.parse(this.url).buildUpon().build().toString();
        // If the device info request fails, the error goes to Functions.ON_ERROR_MISSING, and the
        // callback gets nothing from this path.
        this.settings.deviceInfoProvider.request(this.settings.parameters.get()).subscribe(deviceInfo -> {
            // The same feedback object goes into the body and into the request, so the request
            // reports on exactly what was sent.
            FeedbackMetricsCollector feedback = this.feedbackProvider.getFeedback();
            String requestBody = this.buildRequestBody(feedback, deviceInfo);

            ConfigResponseCallback loader = ConfigResponseCallback.of(callback);
            loader.start();
            RequestTypes requestManager = AppContext.getNetworkClient();
            // The ResetFlagTask is the onSuccess runnable, run by handleResponse when a response
            // arrives.
            ConfigRequest request = new ConfigRequest(this.settings.cookieManager(), uri, loader, requestBody, this.feedbackProvider, feedback, new ResetFlagTask(this));
            ((NetworkClient) requestManager).submit(request);
        }, Functions.ON_ERROR_MISSING);
    }

    public final String buildRequestBody(FeedbackMetricsCollector feedback, AdConfigDeviceInfo deviceInfo) {
        HashMap osInfo = new HashMap();
        String s;
        // Locale.US keeps upper-casing the same everywhere; under a Turkish locale, "i" would
        // become a dotted capital.
        osInfo.put("type", deviceInfo.osType.toUpperCase(Locale.US));
        // Maps the API level to a release name; for example, 19 and 20 both give "4.4" and 26
        // gives "8". Any other level, such as 16 or 31, falls back to osVersionName.
        switch (deviceInfo.sdkInt) {
            case 17:
                s = "4.2";
                break;
            case 18:
                s = "4.3";
                break;
            case 19:
            case 20:
                s = "4.4";
                break;
            case 21:
                s = "5.0";
                break;
            case 22:
                s = "5.1";
                break;
            case 23:
                s = "6.0";
                break;
            case 24:
                s = "7.0";
                break;
            case 25:
                s = "7.1";
                break;
            case 26:
                s = "8";
                break;
            case 27:
                s = "8.1";
                break;
            case 28:
                s = "9";
                break;
            case 29:
                s = "10";
                break;
            case 30:
                s = "11";
                break;
            default:
                s = deviceInfo.osVersionName;
        }
        osInfo.put("version", s);
        Context context = AppContext.context;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the two memory keys are left out, not sent as zero.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            osInfo.put("freeMemoryInBytes", memoryInfo.availMem);
            osInfo.put("totalMemoryInBytes", memoryInfo.totalMem);
        }

        // The OS data is copied and extended with connectionType; this map is what goes under
        // "osInfo".
        HashMap info = new HashMap(osInfo);
        info.put("connectionType", AdsManager.networkType());
        HashMap hashMap = new HashMap();
        // Sends the name of every SupportedFeature constant.
        hashMap.put("supportedFeatures", AppUtils.map(Arrays.asList(SupportedFeature.values()), Enum::name));
        hashMap.put("channelId", deviceInfo.channelId);
        hashMap.put("hashedOperaId", deviceInfo.hashedOperaId);
        hashMap.put("installationTimestamp", deviceInfo.installationTimestamp);
        hashMap.put("packageName", deviceInfo.packageName);
        boolean personalizationEnabled = PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled();
        hashMap.put("personalizationEnabled", Boolean.valueOf(personalizationEnabled));
        // advertisingId is added only when personalized ads are on; otherwise the key is absent.
        if (personalizationEnabled) {
            hashMap.put("advertisingId", deviceInfo.advertisingId);
        }

        AdProvider2[] providers = AdProvider2.values();
        ArrayList supportedProviders = new ArrayList(providers.length);
        // Every AdProvider2 the filter accepts adds its key. The filter must be a
        // ProviderAvailability at run time, or the cast throws. The earlier array only sets the
        // list capacity.
        for (AdProvider2 adProvider : AdProvider2.values()) {
            if (((ProviderAvailability) this.providerFilter).isSupported(adProvider, false)) {
                supportedProviders.add(adProvider.key);
            }
        }

        hashMap.put("supportedProviders", supportedProviders);
        hashMap.put("supportedSpaceNames", AppUtils.map(Arrays.asList(AdSpaceType.values()), SpaceNameFunction.INSTANCE));
        hashMap.put("version", deviceInfo.version);
        hashMap.put("versionCode", deviceInfo.versionCode);
        hashMap.put("operator", deviceInfo.operator);
        // A null or empty country code leaves the key out; otherwise it is upper-cased.
        if (!TextUtils.isEmpty(deviceInfo.countryCode)) {
            hashMap.put("countryCode", deviceInfo.countryCode.toUpperCase(Locale.US));
        }

        HashMap clientInfo = new HashMap(hashMap);
        String q = AbTestingChannel.getInstance().getVariantName();
        // A null variant becomes an empty string, so "abGroup" is always present.
        String abGroup = q == null ? "" : q;
        clientInfo.put("abGroup", abGroup);

        // Top-level keys are coldStart, clientInfo, osInfo and the two feedback descriptors, each
        // built with buildDescriptor(false).
        HashMap requestBody = new HashMap();
        requestBody.put("coldStart", Boolean.valueOf(this.coldStart));
        requestBody.put("clientInfo", clientInfo);
        requestBody.put("osInfo", info);
        requestBody.put("placementFeedbacks", feedback.placementFeedbacks.buildDescriptor(false));
        requestBody.put("spaceFeedbacks", feedback.spaceFeedbacks.buildDescriptor(false));
        return new JsonEncoder().encode(requestBody);
    }

    /**
     * POST request that carries the prebuilt JSON body and reports the outcome to the feedback
     * provider.
     */
    public static class ConfigRequest extends JsonRequest {
        public final String body;
        public final FeedbackMetricsCollector feedback;
        public final FeedbackProvider callback;
        public final Runnable onSuccess;

        public ConfigRequest(CookieManager cookieManager, String url,
                             ResultCallback<String> resultCallback, String body,
                             FeedbackProvider feedbackProvider, FeedbackMetricsCollector feedback,
                             Runnable onSuccess) {
            super(cookieManager, url, resultCallback, RequestTypes.Request.HttpMethod.POST);
            this.body = body;
            this.feedback = feedback;
            this.callback = feedbackProvider;
            this.onSuccess = onSuccess;
        }

        @Override
        public void onComplete(boolean success, String message) {
            // Ignores both arguments: it always reports false to the feedback provider and gives
            // the result callback null.
            this.callback.onRequestDone(false);
            resultCallback.onResult(null);
        }

        @Override
        public boolean handleResponse(HttpResponse response) throws IOException {
            // The flag task and the success report run before the superclass handles the response.
            // The method returns true whatever that handling does, unless it throws.
            this.onSuccess.run();
            this.callback.onRequestDone(true);
            super.handleResponse(response);
            return true;
        }

        @Override
        public void onFinished(Request request) {
            // Sets the JSON content type, the browser user agent and the body on the outgoing
            // request, after the superclass has handled it.
            super.onFinished(request);
            request.setHeader("content-type", "application/json; charset=UTF-8");
            request.setHeader("user-agent", UserAgent.getUserAgent());
            request.setBody(this.body);
        }
    }
}
