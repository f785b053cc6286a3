/*
 * Decides whether a navigation shows a loading screen, picks a LoadingProvider for it and
 * remembers which tab it is shown for. showLoading filters by setting, URL kind and view type,
 * then chooses a provider. It installs that provider's controller on loadingView and loads it.
 * cancelLoading and hideLoading hide the view and clear tab. loadingView must be assigned before
 * showLoading, which reads it first.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.LoadingView;
import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.obml.OBMLView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class LoadingViewController {
    public final OperaMainActivity activity;
    public LoadingView loadingView;
    public final Map<LoadingProvider, LoadingView.LoadingController> loadingControllers = new EnumMap<>(LoadingProvider.class);
    public Tab tab;
    public TabList tabList;

    /**
     * Creates each provider's controller on first use and caches it in the EnumMap, so later calls
     * reuse the same controller.
     */
    public final LoadingView.LoadingController getLoadingView(LoadingProvider type) {
        LoadingView.LoadingController loadingViewText = loadingControllers.get(type);
        if (loadingViewText == null) {
            loadingViewText = type.createController();
            loadingControllers.put(type, loadingViewText);
        }
        return loadingViewText;
    }

    public LoadingViewController(OperaMainActivity activity) {
        this.activity = activity;
    }

    public void showLoading(Tab tab, String url, Browser.NavigationSource source, String reference, ItemDescriptor descriptor) {
        if (loadingView.visible) return;

        if (!activity.loadingScreenSetting.isEnabled() || UrlUtils.isOperauiUrlExceptTest(url) || UrlUtils.isTestUrl(url))
            return;

        if (AppUtils.parseUrl(url) == null) return;

        if (activity.viewType == BrowserFragment.ViewType.Webview) {
            return;
        }
        LoadingProvider[] providers = LoadingProvider.values();
        ArrayList<LoadingProvider> supported = new ArrayList<>(providers.length);
        // Candidates are collected in reverse declaration order
        for (int index = providers.length - 1; index >= 0; index--) {
            LoadingProvider provider = providers[index];
            if (provider.supports(source)) {
                supported.add(provider);
            }
        }
        LoadingProvider loadingProvider = null;
        // The first supported provider that matches wins. Because the order is reversed, ordinal
        // 0, which always matches, is tried last and so acts as the fallback. Ordinal 1 needs a
        // Facebook URL. Ordinal 2 needs a descriptor whose URL differs from url and whose state is
        // not ORIGINAL.
        for (LoadingProvider provider : supported) {
            boolean matches;
            switch (provider.ordinal()) {
                case 0:
                    matches = true;
                    break;
                case 1:
                    matches = !TextUtils.isEmpty(url) && UrlUtils.isFacebookUrl(url);
                    break;
                case 2:
                    matches = descriptor != null
                            && !UrlUtils.equalsDecodedUrl(descriptor.url, url == null ? "" : url)
                            && descriptor.state != BaseMediaItem.OpenType.ORIGINAL;
                    break;
                default:
                    matches = false;
                    break;
            }
            if (matches) {
                loadingProvider = provider;
                break;
            }
        }
        if (loadingProvider == null) {
            return;
        }
        // The Facebook provider is dropped for OBML tabs whose page is already preloaded.
        if (loadingProvider == LoadingProvider.FACEBOOK && tab.getType() == Browser.RenderProfile.OBML &&
                OBMLView.nativeIsPreloadedPage(((OBMLView) tab.getNavigationController()).nativeDocument)) {
            return;
        }
        loadingView.setController(getLoadingView(loadingProvider));
        boolean emptyFlag = tab.getNavigationState() != null || tab.getSnapshot().size() == 0;
        boolean directedFlag = false;
        if (source != null) {
            int ordinal = source.ordinal();
            directedFlag = ordinal == 0 || ordinal == 1 || ordinal == 2;
        }
        boolean referenceFlag = directedFlag && !TextUtils.isEmpty(reference) && !UrlUtils.sameHostNoWww(reference, url);
        if (emptyFlag || referenceFlag) {
            tab.setLoadingView(loadingView);
            String tabUrl = tab.getPreviousUrl();
            // The tab's previous URL is preferred, with url as the fallback when it is empty.
            if (TextUtils.isEmpty(tabUrl)) tabUrl = url;
            loadingView.controller.load(tabUrl, source);
            if (activity.viewType != BrowserFragment.ViewType.GLUI) {
                // The argument is true only when no tab was showing before. In GLUI view the
                // controller loads, but show is not called.
                loadingView.show(this.tab == null);
            }
            this.tab = tab;
        }
    }

    public void cancelLoading() {
        // Does nothing when no tab is showing. It differs from hideLoading only in the flags
        // passed to hide.
        if (this.tab != null) {
            this.loadingView.hide(true, false);
            this.tab = null;
        }
    }

    public final void hideLoading(boolean fade) {
        if (this.tab != null) {
            this.loadingView.hide(fade, true);
            this.tab = null;
        }
    }
}
