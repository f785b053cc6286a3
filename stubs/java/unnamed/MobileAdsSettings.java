package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the mobile ads library's entry point (MobileAds): process-wide initialization, the
 * request configuration, the one rewarded video instance and the web views registered for ad clicks.
 */
public final class MobileAdsSettings {
    public static final Object LOCK = new Object();
    public static MobileAdsSettings instance;

    public RequestSettings requestSettings = new RequestSettings(-1, -1, null, java.util.Collections.emptyList(), null);
    public boolean initialized;
    public RewardedVideo rewardedVideo;
    public final Map<WebView, List<String>> webViews = new WeakHashMap<>();

    public static MobileAdsSettings getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MobileAdsSettings();
            }
            return instance;
        }
    }

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        synchronized (LOCK) {
            initialized = true;
        }
    }

    public void setRequestConfiguration(RequestSettings settings) {
        if (settings == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        requestSettings = settings;
    }

    public RewardedVideo getRewardedVideo(Context context) {
        synchronized (LOCK) {
            if (rewardedVideo == null) {
                rewardedVideo = new RewardedVideo(context);
            }
            return rewardedVideo;
        }
    }

    public void registerWebView(WebView view, List<String> urlPatterns) {
        webViews.put(view, urlPatterns);
    }

    /** No ads service stands behind it, so a click on a registered view goes on unchanged. */
    public Uri processClick(WebView view, Uri uri) {
        return uri;
    }
}
