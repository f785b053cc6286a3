/*
 * Hosts one ad creative at a time: showCreative clears the children, builds a view type chosen by
 * the AdFormat, stretches it over this layout, stores it in views under its AdData and fills it
 * through bindCreative. Within showCreative, only the HTML 300x250 branch looks a stored view back
 * up and reuses it, resuming its web view instead of reloading. Every other branch builds a fresh
 * view and overwrites the entry. bindCreative copies the ad's fields and the SDK's shared
 * ImageLoader into the view and calls onBound last. attachView lets callers put an extra child
 * into a stored InteractiveView.
 */
package com.opera.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.opera.ad.mraid.MRAIDView;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.AdContainerLayout;
import unnamed.AdContainerView;
import unnamed.AdController;
import unnamed.AdData;
import unnamed.AdFormat;
import unnamed.AdContainerView2;
import unnamed.AdsSdk;
import unnamed.CardGroupView;
import unnamed.ImageCallback;
import unnamed.ImageCreativeView;
import unnamed.ImageLoader;
import unnamed.ImageSourceController;
import unnamed.MediaContainer;
import unnamed.InteractiveView;
import unnamed.MraidHelper;
import unnamed.MraidLog;
import unnamed.Resolver;
import unnamed.ResolverImpl;
import unnamed.TaskDispatcher;
import unnamed.UrlCallbacks;
import unnamed.VideoCreativeView;
import unnamed.ViewUtils2;
import unnamed.WebViewAdView;
import unnamed.WebViewLogger;

/**
 * The main host view for ads.
 */
public class MediaView extends RelativeLayout implements MediaContainer {

    public static final String TAG = MediaView.class.getSimpleName();

    /**
     * Entries are only ever added here, never removed, so a view stays reachable after
     * removeAllViews takes it off screen. That is what lets the HTML branch show the same view
     * again for the same AdData.
     */
    public final Map<AdData, UrlCallbacks> views = new HashMap<>();

    public MediaView(Context context, AttributeSet set) {
        super(context, set, 0);
    }

    /**
     * Every branch of showCreative attaches its creative through this method, so each creative
     * fills the whole layout.
     */
    public final void addFullSizeView(UrlCallbacks view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Formats that match none of the branches below get nothing added, so the layout is left empty
     * after the clear.
     */
    public void showCreative(AdData adData, AdFormat format) {
        AdFormat threeImagesFormat = AdFormat.NATIVE_NEWSFLOW_3_IMAGES;
        AdFormat oneImageFormat = AdFormat.NATIVE_NEWSFLOW_1_IMAGE;
        // Clearing first means each call leaves at most one creative on screen.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (AdFormat.BIG_CARD == format
                || AdFormat.BIG_CARD_800x700 == format
                || AdFormat.DISPLAY_300x250 == format
                || AdFormat.DISPLAY_320x480 == format) {
            ImageCreativeView imageView = new ImageCreativeView(getContext());
            addFullSizeView(imageView);
            views.put(adData, imageView);
            bindCreative(imageView, adData);
            String imageUrl = adData.imageUrl;
            // The old bitmap is cleared before the load is queued so nothing stale shows while the
            // image at imageUrl is fetched; the ImageCallback is handed this view.
            imageView.imageView.setImageBitmap(null);
            TaskDispatcher.getInstance().enqueue(imageUrl, new ImageCallback(imageView));
        } else {
            if (AdFormat.DISPLAY_HTML_300x250 == format) {
                Resolver resolver = ResolverImpl.getInstance();
                // htmlContent is passed through the resolver's stringsStore, and the HTML used
                // below is the result; a null htmlContent skips the lookup.
                String key = adData.htmlContent;
                ResolverImpl resolverImpl = (ResolverImpl) resolver;
                if (resolverImpl == null) {
                    throw null;
                }
                String resolved;
                if (key == null) {
                    resolved = null;
                } else {
                    resolved = resolverImpl.stringsStore.resolve(key);
                }
                // A view already stored for this AdData is reused as it is; a new one is created
                // only when none exists.
                UrlCallbacks view = views.get(adData);
                if (view == null) {
                    // MRAID creatives get their own view, plain HTML goes into a web view
                    if (MraidHelper.mraidPattern.matcher(resolved).find()) {
                        view = new MRAIDView(getContext(), null);
                    } else {
                        view = new WebViewAdView(getContext());
                    }
                }

                // A reused view may still sit in another parent, and Android's addView rejects a
                // child that already has one, so it is detached first.
                ViewUtils2.removeFromParent(view);
                addFullSizeView(view);
                // containsKey separates a fresh view from a reused one: only a fresh view is
                // stored, bound and loaded, while a reused one is just resumed below.
                if (!views.containsKey(adData)) {
                    views.put(adData, view);
                    bindCreative(view, adData);
                    if (view instanceof MRAIDView) {
                        MRAIDView mraidView = (MRAIDView) view;
                        // The HTML goes through prepareHtml, then is loaded Base64-encoded into
                        // the MRAID web view with a UTF-8 content type.
                        resolved = MraidHelper.prepareHtml(resolved);
                        mraidView.webView.loadData(Base64.encodeToString(resolved.getBytes(Charset.forName("UTF-8")), 0), "text/html; charset=utf-8", "base64");
                    } else {
                        WebViewAdView webCreativeView = (WebViewAdView) view;
                        WebViewAdView.WebViewHolder container = webCreativeView.webViewHolder;
                        // With no holder the view is still stored and bound, but no HTML is loaded
                        // into it.
                        if (container != null) {
                            // This runs after bindCreative, which set webSettings from the AdData,
                            // so the user agent comes from this ad's settings.
                            ViewUtils2.applyUserAgent(webCreativeView.webSettings, container.webView.getSettings());
                            boolean encodingFailed = false;
                            try {
                                resolved = Base64.encodeToString(resolved.getBytes("UTF-8"), 0);
                            } catch (UnsupportedEncodingException e) {
                                encodingFailed = true;
                            }

                            // Base64 is used unless encoding failed, then the raw HTML is loaded
                            WebView webView = webCreativeView.webViewHolder.webView;
                            if (encodingFailed) {
                                webView.loadData(resolved, "text/html", "UTF-8");
                            } else {
                                webView.loadData(resolved, "text/html; charset=utf-8", "base64");
                            }

                            ViewUtils2.enableThirdPartyCookies(webCreativeView.webViewHolder.webView);
                        }
                    }
                } else if (view instanceof WebViewAdView) {
                    WebViewAdView webCreativeView = (WebViewAdView) view;
                    // A reused plain web view is resumed; its content is not reloaded.
                    if (webCreativeView.webViewHolder != null) {
                        webCreativeView.webViewHolder.webView.onResume();
                    }
                } else {
                    // Any cached view that is not a WebViewAdView is taken to be an MRAIDView;
                    // another type would throw ClassCastException here.
                    MRAIDView.MraidWebView mraidWebView = ((MRAIDView) view).webView;
                    // Only a web view marked paused is resumed, and the flag is cleared so a later
                    // call does not resume it again.
                    if (mraidWebView != null && mraidWebView.paused) {
                        mraidWebView.toString();
                        MraidLog.log();
                        mraidWebView.onResume();
                        mraidWebView.paused = false;
                    }
                }
            } else if (AdFormat.VIDEO_16x9 == format) {
                VideoCreativeView videoView = new VideoCreativeView(getContext());
                addFullSizeView(videoView);
                views.put(adData, videoView);
                bindCreative(videoView, adData);
                // Both URLs are set before start() so they are in place when it runs.
                videoView.videoUrl = adData.videoUrl;
                videoView.url = adData.imageUrl;
                videoView.start();
            } else {
                if (AdFormat.CARD_GROUP == format) {
                    CardGroupView cardGroupView = new CardGroupView(getContext());
                    addFullSizeView(cardGroupView);
                    views.put(adData, cardGroupView);
                    bindCreative(cardGroupView, adData);
                } else if (oneImageFormat == format || threeImagesFormat == format) {
                    AdContainerView2 containerView = new AdContainerView2(getContext());
                    addFullSizeView(containerView);
                    views.put(adData, containerView);
                    bindCreative(containerView, adData);
                    AdContainerLayout adContainerLayout = containerView.adView;
                    // This must follow bindCreative, which is what sets containerView.adData to
                    // this ad, so the inner layout gets the same AdData.
                    adContainerLayout.adView = containerView.adData;
                    if (adContainerLayout.getChildCount() > 0) {
                        adContainerLayout.removeAllViews();
                    }
                    AdController controller = null;
                    // The controller is picked from the AdData's own format, not the format
                    // argument; if that matches neither newsflow format, controller stays null and
                    // the layout gets no child.
                    AdFormat containerFormat = adContainerLayout.adView.format;
                    if (oneImageFormat == containerFormat) {
                        ImageSourceController imageSourceController = new ImageSourceController(adContainerLayout.getContext());
                        controller = imageSourceController;
                        // The image URL is set before createView and bind run on this controller.
                        imageSourceController.imageSource = adContainerLayout.adView.imageUrl;
                    } else if (threeImagesFormat == containerFormat) {
                        controller = new AdContainerView(adContainerLayout.getContext());
                    }

                    adContainerLayout.controller = controller;
                    if (controller != null) {
                        // The controller's view spans the width and wraps its height, is built
                        // with AdConfig.defaultStyle, and bind is called only after it has been
                        // added.
                        adContainerLayout.addView(controller.createView(adContainerLayout.getContext(), AdConfig.defaultStyle), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adContainerLayout.controller.bind(adContainerLayout.adView);
                    }
                } else if (AdFormat.POLL == format || AdFormat.LEADS == format
                        || AdFormat.SURVEY_SINGLE_CHOICE == format
                        || AdFormat.SURVEY_MULTIPLE_CHOICE == format
                        || AdFormat.SURVEY_FEW_QUESTIONS == format) {
                    InteractiveView interactiveView = new InteractiveView(getContext());
                    addFullSizeView(interactiveView);
                    views.put(adData, interactiveView);
                    // attachView can later add children to the view stored here.
                    bindCreative(interactiveView, adData);
                }

            }
        }

        String message = "Current creative type: " + format;
    }

    /**
     * Every field is copied before onBound, which is called last so it sees the complete set.
     */
    public void bindCreative(UrlCallbacks view, AdData adData) {
        view.adData = adData;
        AdsSdk sdk = AdsSdk.Holder.instance;
        if (sdk == null) {
            throw null;
        }
        WebViewLogger.init();
        // The ImageLoader is created once on the SDK singleton and then shared by every view bound
        // afterwards.
        if (sdk.imageLoader == null) {
            sdk.imageLoader = new ImageLoader();
        }
        view.imageLoader = sdk.imageLoader;
        view.placementId = adData.placementKey;
        view.slotId = adData.slotIndex;
        view.adType = adData.format;
        view.mediaView = this;
        view.tag = adData.tag;
        view.webSettings = adData.webSettings;
        // The click router gets the same settings object as the view.
        view.clickRouter.webViewSettings = view.webSettings;
        view.title = adData.headline;
        view.body = adData.description;
        view.cta = adData.callToAction;
        view.onBound();
    }

    public void attachView(AdData adData, View view) {
        // Nothing happens when no view is stored for the AdData or the stored one is not an
        // InteractiveView.
        UrlCallbacks urlCallbacks = views.get(adData);
        if (urlCallbacks instanceof InteractiveView) {
            ((InteractiveView) urlCallbacks).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
