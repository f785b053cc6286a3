/*
 * Describes one navigation request: target URL, where it came from, reload policy, browsing-mode
 * target, tab, and optional news, URL-parameter, session-state and completion data. Operations
 * come from the constructors or from a Builder (forUrl, newsBuilder), which build turns into an
 * operation and post sends on the event bus. Receivers pass the current tab to getBrowserMode and
 * shouldLoad to resolve the mode and decide whether loading is needed.
 */
package com.opera.android.browser;

import android.text.TextUtils;

import unnamed.AdSize;
import unnamed.AppUtils2;
import unnamed.ArticleInfo;
import unnamed.BaseMediaItem;
import unnamed.EventBus;
import unnamed.NavigationHistory;
import unnamed.NewsInfo;
import unnamed.NotificationHelper;
import unnamed.PreferenceStore2;
import unnamed.ResultCallback;
import unnamed.Tab;
import unnamed.UrlParams;

public class BrowserGotoOperation {
    public final String url;

    public final Browser.NavigationSource source;
    public final ReloadPolicy reloadPolicy;
    public final boolean useCache;
    public final ModeTarget modeTarget;
    public final Tab tab;
    public final boolean keepNavigation;
    public final String referrer;
    public final NewsInfo newsInfo;
    public final UrlParams urlParams;
    public final ArticleInfo sessionState;
    public final String sourceString;
    public final ResultCallback<Boolean> completion;
    /**
     * The only mutable field: neither constructor takes it, so build sets it afterwards, and the
     * short constructor leaves it false.
     */
    public boolean newTab;

    public static class Builder {
        public Browser.NavigationSource source;
        public Tab tab;
        public NewsInfo newsInfo;
        public UrlParams urlParams;
        public ArticleInfo sessionState;
        public String sourceString;
        public ResultCallback<Boolean> completion;
        public final String url;
        public ReloadPolicy reloadPolicy = ReloadPolicy.NO;
        public boolean useCache = true;
        public ModeTarget modeTarget = ModeTarget.DEFAULT;
        public boolean keepNavigation = false;
        public boolean newTab;
        public boolean foreground = true;

        private Builder(String url) {
            this.url = url;
        }

        public Builder setSource(Browser.NavigationSource source) {
            this.source = source;
            return this;
        }

        public Builder setNewTab(boolean newTab) {
            this.newTab = newTab;
            return this;
        }

        /**
         * true gives YES, false gives NO; IF_DIRTY can only be set by assigning the public field.
         */
        public Builder setReloadPolicy(boolean forceReload) {
            this.reloadPolicy = forceReload ? ReloadPolicy.YES : ReloadPolicy.NO;
            return this;
        }

        public Builder addStartPage() {
            addDestination(AdSize.None, null);
            return this;
        }

        /**
         * An empty or null destination becomes "sd", the built-in start page, ignoring style; any
         * other value goes through NotificationHelper.buildStartpageUrl with style. Each call that
         * yields a URL appends one UrlParam with an empty second value, creating urlParams on
         * first use, so entries accumulate in call order.
         */
        public Builder addDestination(AdSize style, String destination) {
            if (TextUtils.isEmpty(destination)) {
                destination = "sd";
            }
            String url = null;
            if ("sd".equals(destination)) {
                url = "operaui://startpage";
            } else if ("topnews".equals(destination)) {
                url = NotificationHelper.buildStartpageUrl(style, "topnews");
            } else if (destination != null) {
                url = NotificationHelper.buildStartpageUrl(style, destination);
            }
            if (url == null) {
                return this;
            }
            if (this.urlParams == null) {
                this.urlParams = new UrlParams();
            }
            this.urlParams.params.add(new UrlParams.UrlParam(url, ""));
            return this;
        }

        public void post() {
            EventBus.post(build());
        }

        /**
         * Referrer is always null here, so builder-made operations never carry one.
         */
        public BrowserGotoOperation build() {
            BrowserGotoOperation operation = new BrowserGotoOperation(this.url, this.source, this.reloadPolicy, this.useCache, this.modeTarget, this.tab, this.keepNavigation, null, this.newsInfo, this.urlParams, this.sessionState, this.sourceString, this.completion);
            operation.newTab = this.newTab;
            return operation;
        }
    }

    public enum ModeTarget {
        SAME_AS_LAST_ACTIVE(null),
        PRIVATE(Browser.BrowsingMode.Private),
        DEFAULT(Browser.BrowsingMode.Default);
        
        public final Browser.BrowsingMode mode;

        ModeTarget(Browser.BrowsingMode mode) {
            this.mode = mode;
        }
    }

    public enum ReloadPolicy {
        YES,
        NO,
        IF_DIRTY
    }

    /**
     * Plain-load shortcut: cache on, DEFAULT mode target, keepNavigation false, every optional
     * reference null.
     */
    public BrowserGotoOperation(String url, Browser.NavigationSource navMode, boolean force) {
        this(url, navMode, force ? ReloadPolicy.YES : ReloadPolicy.NO, true, ModeTarget.DEFAULT, null, false, null, null, null, null, null, null);
    }

    public BrowserGotoOperation(String url, Browser.NavigationSource source, ReloadPolicy reloadPolicy, boolean useCache, ModeTarget modeTarget, Tab tab, boolean keepNavigation, String referrer, NewsInfo newsInfo, UrlParams urlParams, ArticleInfo sessionState, String sourceString, ResultCallback<Boolean> completion) {
        this.url = url;
        this.source = source;
        this.reloadPolicy = reloadPolicy;
        this.useCache = useCache;
        this.modeTarget = modeTarget;
        this.tab = tab;
        this.keepNavigation = keepNavigation;
        this.referrer = referrer;
        this.newsInfo = newsInfo;
        this.urlParams = urlParams;
        this.sessionState = sessionState;
        this.sourceString = sourceString;
        this.completion = completion;
    }

    /**
     * SAME_AS_LAST_ACTIVE copies the given tab's mode, or Default with no tab; PRIVATE and DEFAULT
     * return their own mode. No other shown constant has a null mode, so none reaches the
     * exception.
     */
    public Browser.BrowsingMode getBrowserMode(Tab current) {
        ModeTarget target = this.modeTarget;
        if (target == ModeTarget.SAME_AS_LAST_ACTIVE) {
            return current != null ? current.getMode() : Browser.BrowsingMode.Default;
        } else if (target.mode != null) {
            return target.mode;
        } else {
            throw new UnsupportedOperationException(target + " doesn't support browser mode");
        }
    }

    /**
     * Branches on ordinal, so YES, NO, IF_DIRTY must keep that order. YES always loads; NO loads
     * only without a current tab. IF_DIRTY loads when there is no tab or the tab shows something
     * other than a blank page or the start page; otherwise only if history has more than one
     * entry. Example: IF_DIRTY on a blank tab with one entry returns false, with two returns true.
     */
    public boolean shouldLoad(Tab current) {
        int ordinal = this.reloadPolicy.ordinal();
        boolean load = true;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (current == null) {
                        return load;
                    }
                } else {
                    if (current == null || !current.isBlank() && !"operaui://startpage".equals(current.getUrl())) {
                        return load;
                    }
                    NavigationHistory history = current.getNavigationHistory();
                    if (history != null && history.getCount() > 1) {
                        return load;
                    }
                }
            } else if (current == null) {
                return load;
            }
            load = false;
        }
        return load;
    }

    public static Builder forUrl(String url) {
        return new Builder(url);
    }

    /**
     * Tablets and items without a transcoded URL always open the original. Otherwise reader-mode
     * ordinal 0 opens the transcoded URL only for TRANSCODED items, ordinal 1 for any type but
     * ORIGINAL, other ordinals never. Example: a phone with ordinal 1 and a non-ORIGINAL item
     * opens the transcoded URL as NewsInternal.
     */
    public static Builder newsBuilder(String id, String cid, String originalUrl, String transcodedUrl, String subCategory, BaseMediaItem.OpenType type) {
        boolean internal = false;
        if (!AppUtils2.isTabletDevice() && !TextUtils.isEmpty(transcodedUrl)) {
            int ordinal = PreferenceStore2.getInstance().getReaderMode().ordinal();
            if (ordinal != 0 ? ordinal == 1 && type != BaseMediaItem.OpenType.ORIGINAL : type == BaseMediaItem.OpenType.TRANSCODED) {
                internal = true;
            }
        }
        Builder builder = forUrl(internal ? transcodedUrl : originalUrl);
        Browser.NavigationSource navigationSource = Browser.NavigationSource.NewsExternal;
        if (internal) {
            navigationSource = Browser.NavigationSource.NewsInternal;
        }
        builder.setSource(navigationSource);
        if (transcodedUrl == null) {
            transcodedUrl = "";
        }
        builder.newsInfo = new NewsInfo(id, cid, transcodedUrl, originalUrl, subCategory, type);
        return builder;
    }
}
