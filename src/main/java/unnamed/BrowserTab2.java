package unnamed;

import android.content.Context;

import com.opera.android.OperaMainActivity;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.ProtocolsHandler;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabVisibleUrlChanged;
import com.opera.android.browser.UserAgent;
import com.opera.android.favorites.NativeFavorites;
import com.opera.mini.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A browser tab of the tab manager: its id, mode, the pages it went through and its lifecycle
 * state. The parts of Tab it does not track keep the placeholder answers of BrowserTabStub. Its
 * page is a browser view that the page host makes for it (see browserFor): the tab loads, reloads,
 * stops, moves in its history and finds through it, and is that browser's callbacks: the page's
 * loading, navigation, title and long press (the tab's context menu) come back here, and its
 * progress, security and fullscreen are heard as the tab's; its new windows open child tabs, its
 * file fields the system's picker, and its permission requests get the app's permissions. Its
 * page's dialogs and sheets (a script's alert, confirm, prompt and leave-page question too) wait
 * for it in the main activity's tab dialogs. The other reports change nothing that the tab tracks.
 */
public class BrowserTab2 extends BrowserTabStub implements BrowserController.BrowserCallbacks {

    /** An entry's saved page data, one slot for each render backend. */
    public static class PerModeData extends SavedTabState.PerModeData {
    }

    /** Turns a history entry into the entry data kept for the tab. */
    public interface TabItemMapper {
        HistoryEntryData map(HistoryEntry item);
    }

    /** A permission request of the page, answered through its methods. */
    public interface PermissionRequest {
        default void notifyDone() {
        }

        default void proceed() {
        }

        default void onDenied(String[] denied) {
        }

        default void disallow() {
        }

        default void cancel() {
        }
    }

    public final BrowserFragment host;
    public final int id;
    public int windowId = -1;
    public Browser.BrowsingMode mode;
    public final List<SavedTabState.TabStateEntry> entries = new ArrayList<>();
    public int currentIndex = -1;
    public String referrer;
    public final Map<Integer, PerModeData> securityData = new HashMap<>();
    public final Map<Integer, Object> properties = new HashMap<>();
    public boolean active;
    public boolean visible;
    public boolean paused;
    public boolean closed;
    public boolean destroyed;
    public int priority;
    /** The news article that the tab was sent to (BrowserGotoOperation.newsInfo), for its comments. */
    public NewsInfo newsInfo;
    public long lastActiveTime;
    public boolean loading;
    /** The page's browser, made on the tab's first load; null until then. */
    public BrowserController browser;
    /** How the page's current load was asked for, for its navigation report; null for back and forward. */
    public Browser.NavigationSource navigationSource;
    /** The page host that made the page's browser, told when the page's loads start and finish. */
    public BrowserView pageHost;

    public BrowserTab2(BrowserFragment host, Browser.BrowsingMode mode) {
        super(AppContext.context, null);
        this.host = host;
        this.mode = mode;
        this.id = BrowserFragment.newTabId();
    }

    /** A tab restored from its saved state, on the fragment of the tab manager's host. */
    public BrowserTab2(Browser.BrowsingMode mode, SavedTabState state, TabManager.BrowserHost host) {
        this(host instanceof BrowserFragment.Host ? ((BrowserFragment.Host) host).fragment : null, mode);
        if (state.entries != null) {
            entries.addAll(state.entries);
        }
        currentIndex = Math.min(state.currentIndex, entries.size() - 1);
    }

    @Override
    public BrowserFragment getBrowserView() {
        return host;
    }

    /** Calls the callback once the page's permission request is done. */
    public static void runCallback(PermissionPrompt.PermissionCallback callback) {
        callback.onAllow();
    }

    /**
     * Asks the app's permission manager for each permission in turn (it asks the user what the app
     * doesn't hold): allows once all are granted, denies at the first refused.
     */
    public static void requestPermissions(PermissionPrompt.PermissionCallback callback, String[] permissions) {
        if (permissions.length == 0) {
            callback.onAllow();
            return;
        }
        String permission = permissions[0];
        AppContext.getPermissionManager().requestPermission(permission, new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean granted) {
                if (granted) {
                    requestPermissions(callback, Arrays.copyOfRange(permissions, 1, permissions.length));
                } else {
                    callback.onDeny();
                }
            }
        }, permission.equals(android.Manifest.permission.CAMERA) ? R.string.missing_camera_permission
                : permission.equals(android.Manifest.permission.RECORD_AUDIO) ? R.string.missing_microphone_permission
                : R.string.missing_location_permission);
    }

    public PerModeData getSecurityData(int entryId) {
        return securityData.get(entryId);
    }

    public void loadWithHeaders(String url, String referrer, Browser.NavigationSource source, LoadParams params) {
        loadUrl(url, referrer, source, params);
    }

    public SavedTabState.TabStateEntry currentEntry() {
        return currentIndex >= 0 && currentIndex < entries.size() ? entries.get(currentIndex) : null;
    }

    @Override
    public void loadUrl(String url, String referrer, Browser.NavigationSource source, LoadParams params) {
        // As a renderer's platform request does, the protocols handler first takes the urls the
        // browser acts on itself (a news page's opera-news: comment links among them).
        if (ProtocolsHandler.handleUrl(url, getUrl(), this)) {
            return;
        }
        // A url that opens outside the browser (another app's scheme, an intent: url) is no page:
        // as the web view does with a scheme it can't load, the protocols handler starts its app,
        // or loads the intent's fallback url here, or opens the app's store listing.
        if (ExternalUrlHandler2.shouldOpenExternally(url)) {
            ProtocolsHandler.dispatchUrl(url, getUrl(), true, this, fallback -> loadUrl(fallback, null, source, params));
            return;
        }
        if (offerDownload(url, referrer)) {
            return;
        }
        this.referrer = referrer;
        while (entries.size() > currentIndex + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(new SavedTabState.TabStateEntry(url, null, new PerModeData()));
        currentIndex = entries.size() - 1;
        BrowserController page = browserFor(url);
        if (page != null) {
            page.loadUrl(url, referrer, source);
        }
    }

    /**
     * The tab's page browser: the host of the backend that the url's render profile names (see
     * resolveRenderProfile) makes the view for it in the tab's mode, shown while the tab is current.
     * A url of another backend than the page's replaces the page. None while the tab has no main
     * activity.
     */
    public BrowserController browserFor(String url) {
        if (host != null && host.getActivity() instanceof OperaMainActivity) {
            OperaMainActivity activity = (OperaMainActivity) host.getActivity();
            Browser.RenderProfile profile = resolveRenderProfile(url, null, null);
            if (browser == null || browser.getType().backend != profile.backend) {
                if (browser != null) {
                    browser.setAttached(false);
                    browser.remove();
                }
                BrowserView pages = profile.backend == Browser.RenderBackend.OBML ? activity.obmlHost : activity.webviewHost;
                browser = pages.createView(profile, mode);
                pageHost = pages;
                browser.setCallbacks(this);
                browser.setAttached(active);
            }
        }
        return browser;
    }

    /**
     * The profile the url renders with: the OBML host's answer (its slot for the url), else the web
     * view host's, else the web view, through the compression proxy while compression is on.
     */
    @Override
    public Browser.RenderProfile resolveRenderProfile(String url, String referrer, Browser.NavigationSource origin) {
        Browser.RenderProfile profile = null;
        if (host != null && host.getActivity() instanceof OperaMainActivity) {
            OperaMainActivity activity = (OperaMainActivity) host.getActivity();
            profile = activity.obmlHost.resolveSlot(url, referrer, false);
            if (profile == null) {
                profile = activity.webviewHost.resolveSlot(url, referrer, false);
            }
        }
        if (profile == null) {
            profile = BrowserFragment.isCompressionEnabled() ? Browser.RenderProfile.WebviewTurbo : Browser.RenderProfile.WebviewDirect;
        }
        return profile;
    }

    @Override
    public BrowserController getController() {
        return browser;
    }

    /** The page's history, as its browser keeps it. */
    @Override
    public NavigationHistory getNavigationHistory() {
        return browser != null ? browser.getNavigationHistory(false) : null;
    }

    /**
     * A web url whose name tells a file that is no page (a kind other than an image) is a
     * download: as the web view's download listener does, it goes to the downloads while the tab
     * stays on its page, and the download sheet is queued for the tab.
     */
    public boolean offerDownload(String url, String referrer) {
        ContentTypes.ContentType type = ContentTypes.getInstance().typeOf(url, null);
        if (!UrlUtils.isHttpUrl(url) || type == ContentTypes.ContentType.NONE || type == ContentTypes.ContentType.IMAGE
                || host == null || !(host.getActivity() instanceof OperaMainActivity)) {
            return false;
        }
        String fileName = DownloadUtils.getFileNameFromHeader(null, url, null);
        if (fileName == null) {
            fileName = "";
        }
        DownloadEntry entry = new DownloadEntry(url, fileName, referrer, false, UserAgent.getUserAgent(), 0L, null,
                DownloadUtils.createDownloadFile(fileName), null);
        PendingRequests.INSTANCE.submit(null, entry);
        OperaMainActivity activity = (OperaMainActivity) host.getActivity();
        onDownloadStarted(new SlideInPopup.PopupConfig(R.layout.download_confirmation_sheet,
                new DownloadSheetBinder(activity.sheetController, activity.softInputModeController, entry, this)));
        return true;
    }

    @Override
    public String getNewsId() {
        return newsInfo == null ? null : newsInfo.cid;
    }

    @Override
    public String getEntryId() {
        return newsInfo == null ? null : newsInfo.id;
    }

    /** On the news article it was sent to: its page gets the comment bar and counts as news time. */
    @Override
    public boolean isShowingNewsArticle() {
        String url = getUrl();
        return newsInfo != null && url != null && (url.equals(newsInfo.transcodedUrl) || url.equals(newsInfo.originalUrl));
    }

    /**
     * Saves the page for offline reading, as a renderer's savePage does: the page's document (read
     * from its url, as no page is rendered here) goes to a new file among the saved pages, which the
     * favorites then list as a saved page under the title.
     */
    public void savePage(String title) {
        String url = getUrl();
        String name = title != null ? title : getTitle();
        ((ExecutorsProvider) AppContext.getExecutors()).networkExecutor.execute(() -> {
            File file = MediaScanner.createUniqueFileName(SavedPagesLocation.provider.get().getPath());
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                CoroutineBuilders.copyStream(in, out, 8192);
            } catch (IOException e) {
                file.delete();
                MainThread.post(() -> android.widget.Toast.makeText(AppContext.context,
                        R.string.android_nearby_saving_error, android.widget.Toast.LENGTH_SHORT).show());
                return;
            }
            MainThread.post(() -> {
                SavedPageHolder favorites = (SavedPageHolder) AppContext.getFavoriteManager();
                favorites.addFavorite(new SavedPageFileItem(NativeFavorites.nativeCreateSavedPage(
                        favorites.nativeFavorites.nativeHandle, name, MiscUtils.toGurl(url), file.getPath())),
                        favorites.savedPagesRoot);
            });
        });
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** Ends the current load, if one runs: its page stops and reports that it no longer loads. */
    @Override
    public void stopLoading() {
        if (browser != null) {
            browser.stop();
        }
    }

    @Override
    public void loadUrl(String url, String referrer, Browser.NavigationSource source) {
        loadUrl(url, referrer, source, null);
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null, Browser.NavigationSource.Typed, null);
    }

    @Override
    public void navigate(String url, boolean replace, Tab.TabOrigin origin) {
        if (replace && currentIndex >= 0) {
            currentIndex--;
        }
        loadUrl(url);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Browser.BrowsingMode getMode() {
        return mode;
    }

    @Override
    public void setMode(Browser.BrowsingMode mode) {
        this.mode = mode;
    }

    @Override
    public boolean isPrivate() {
        return mode == Browser.BrowsingMode.Private;
    }

    /** The page's profile; before the tab has a page, the web view's (as resolveRenderProfile's last answer). */
    @Override
    public Browser.RenderProfile getType() {
        return browser != null ? browser.getType()
                : BrowserFragment.isCompressionEnabled() ? Browser.RenderProfile.WebviewTurbo : Browser.RenderProfile.WebviewDirect;
    }

    @Override
    public String getUrl() {
        SavedTabState.TabStateEntry entry = currentEntry();
        return entry != null ? entry.url : null;
    }

    @Override
    public String getOriginalUrl() {
        return getUrl();
    }

    @Override
    public String getDisplayUrl() {
        String url = getUrl();
        return url != null ? url : "";
    }

    @Override
    public String getEditableUrl() {
        return getDisplayUrl();
    }

    @Override
    public String getPageUrl() {
        return getUrl();
    }

    /** A web page, not the start page or another page of the program, is the tab's content. */
    @Override
    public boolean hasWebContent() {
        return UrlUtils.isHttpUrl(getUrl());
    }

    /** A closed tab that showed a web page may be opened again, unless it was private. */
    @Override
    public boolean isRestorable() {
        return hasWebContent() && !isPrivate();
    }

    @Override
    public String getHostName() {
        return getUrl() != null ? android.net.Uri.parse(getUrl()).getHost() : null;
    }

    @Override
    public String getNavigationUrl() {
        return getUrl();
    }

    @Override
    public void reload() {
        if (browser != null) {
            navigationSource = Browser.NavigationSource.Reload;
            browser.reload();
        }
    }

    @Override
    public boolean isBlank() {
        return getUrl() == null;
    }

    @Override
    public boolean isSameUrl(String url) {
        return url != null && url.equals(getUrl());
    }

    @Override
    public String getReferrer() {
        return referrer;
    }

    @Override
    public String getTitle() {
        SavedTabState.TabStateEntry entry = currentEntry();
        return entry != null && entry.title != null ? entry.title : getDisplayUrl();
    }

    @Override
    public void setTitle(String title) {
        SavedTabState.TabStateEntry entry = currentEntry();
        if (entry != null) {
            entries.set(currentIndex, new SavedTabState.TabStateEntry(entry.url, title, entry.metadata,
                    entry.historyItem, entry.pageEntry, entry.viewState));
            EventBus.dispatchEvent(new com.opera.android.browser.TabTitleChangedEvent(this, title));
        }
    }

    @Override
    public boolean canGoBack() {
        return currentIndex > 0;
    }

    @Override
    public boolean canGoForward() {
        return currentIndex < entries.size() - 1;
    }

    @Override
    public void goBack() {
        if (canGoBack() && browser != null) {
            currentIndex--;
            navigationSource = null;
            browser.goBack();
        }
    }

    @Override
    public void goForward() {
        if (canGoForward() && browser != null) {
            currentIndex++;
            navigationSource = null;
            browser.goForward();
        }
    }

    @Override
    public Tab.TabState getNavigationState() {
        SavedTabState state = new SavedTabState();
        state.tabId = id;
        state.entries = new ArrayList<>(entries);
        state.currentIndex = currentIndex;
        return state;
    }

    @Override
    public Tab.TabState getState() {
        return getNavigationState();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        lastActiveTime = System.currentTimeMillis();
        // A restored tab, when shown, makes its page and restores its saved entries into it.
        if (active && browser == null && currentEntry() != null && browserFor(getUrl()) != null) {
            List<HistoryEntry> saved = new ArrayList<>();
            for (SavedTabState.TabStateEntry entry : entries) {
                saved.add(new HistoryEntryData(saved.size(), entry.url, entry.title, entry.viewState, true));
            }
            browser.restoreHistory(new MutableNavigationHistory(saved, currentIndex), currentIndex);
        }
        if (browser != null) {
            browser.setAttached(active);
        }
    }

    @Override
    public long getLastActiveTime() {
        return lastActiveTime;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
        if (browser != null) {
            browser.remove();
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public Object getProperty(int key) {
        return properties.get(key);
    }

    @Override
    public void setProperty(int key, Object value) {
        properties.put(key, value);
    }

    /** A private tab's links that leave the browser ask first. */
    @Override
    public boolean shouldConfirmExternal() {
        return isPrivate();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public BrowserController.BrowserCallbacks getDelegate() {
        return this;
    }

    /**
     * The context menu of a long-pressed link or image: open it in a tab, copy or save the link,
     * open, save or share the image. A private tab's links open private anyway, so it offers no
     * private tab of its own. Nothing else has a menu.
     */
    @Override
    public boolean showContextMenu(BrowserContextMenuInfo info) {
        List<ContextMenu2.ContextMenuItem> items = new ArrayList<>();
        if (info.isLink()) {
            items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_open_in_new_tab, R.id.context_menu_open_in_new_tab));
            if (!isPrivate()) {
                items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_open_in_private_tab, R.id.context_menu_open_in_private_tab));
            }
            items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_copy_link, R.id.context_menu_copy_link));
            items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_save_link, R.id.context_menu_save_link));
        }
        if (info.isImage()) {
            items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_open_image, R.id.context_menu_open_image));
            items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_save_image, R.id.context_menu_save_url));
            items.add(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_share_image, R.id.context_menu_share_image));
        }
        if (items.isEmpty()) {
            return false;
        }
        Context activity = host.requireActivity();
        new ContextMenuDialogItem(items, new ContextMenuItemListener(this, info, activity), null,
                info.isLink() ? info.getLinkUrl() : info.getImageUrl()).show(activity);
        return true;
    }

    /**
     * A long press on an OBML page's text: its selection's knobs and popup, whose Copy puts the
     * selected text on the clipboard and whose Search searches for it, as the address field does.
     */
    @Override
    public void showContextMenu(ContextMenuRequest contextMenuRequest) {
        OperaMainActivity activity = (OperaMainActivity) host.requireActivity();
        LoadObserver.LoadObserverCallback actions = new LoadObserver.LoadObserverCallback() {
            @Override
            public void onLoad(LoadObserver loadObserver) {
            }

            @Override
            public void onContextMenu(int i, ContextMenuData data) {
            }

            @Override
            public void onAction(int id, ContextMenuRequest request) {
                String text = com.opera.android.browser.obml.OBMLView.nativeSelectionGetText(request.obmlView.nativeDocument);
                if (id == R.id.context_menu_copy) {
                    AppUtils.copyToClipboard(text);
                } else {
                    activity.search(text);
                }
            }
        };
        AppUtils.getPopupShower(activity).show(new TextSelectionMenu(activity, contextMenuRequest,
                new ContextMenuItemsProvider(actions, contextMenuRequest)));
    }

    @Override
    public boolean isLoadPending() {
        return false;
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public void clearPageState() {
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onLeaveDocument() {
    }

    /** The page's load started or finished: the tab's page host hears it (in the tab's mode), then the tab's listeners. */
    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (pageHost != null && loading) {
            pageHost.onLoadStarted(mode);
        } else if (pageHost != null) {
            pageHost.onLoadFinished();
        }
        EventBus.dispatchEvent(new TabLoadingStateChangedEvent(this, loading));
    }

    /** The load's progress is heard as the tab's (the toolbar's progress bar). */
    @Override
    public void onProgress(int progress, int max) {
        EventBus.post(new com.opera.android.browser.TabProgressChangedEvent(this, progress, max));
    }

    @Override
    public void onScrollPercent(float percent) {
    }

    /** The page's visible url, as its browser reports it, is heard as the tab's. */
    @Override
    public void setDisplayUrl(String url) {
        EventBus.dispatchEvent(new TabVisibleUrlChanged(this, url));
    }

    /** The page's security, as its browser reports it, is the tab's (the address bar's padlock). */
    public BrowserController.SecurityState securityState = BrowserController.SecurityState.UNSECURE;

    @Override
    public BrowserController.SecurityState getSecurityState() {
        return securityState;
    }

    @Override
    public void setSecurityState(BrowserController.SecurityState securityState) {
        this.securityState = securityState;
        EventBus.post(new com.opera.android.browser.TabSecurityLevelChangedEvent(this, securityState));
    }

    /** The page shows fullscreen (its video's custom view): the main activity's window follows. */
    public boolean fullscreen;

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        EventBus.post(new com.opera.android.browser.RequestFullscreenModeChangeEvent());
    }

    @Override
    public void onLoadUrl(String url, String referrer, Browser.NavigationSource source) {
        navigationSource = source;
    }

    /**
     * A page entry became current: the tab's entries are the page's history, and the tab navigated.
     * A web page of a tab that is not private is a visit in the browsing history, under the title
     * the page gave.
     */
    @Override
    public void onNavigated(int historyId, String url, String originalUrl, String typedUrl, String title,
            boolean internal, String displayUrl) {
        NavigationHistory history = browser.getNavigationHistory(false);
        entries.clear();
        for (int i = 0; i < history.getCount(); i++) {
            HistoryEntry entry = history.getEntry(i);
            entries.add(new SavedTabState.TabStateEntry(entry.getUrl(),
                    android.text.TextUtils.isEmpty(entry.getTitle()) ? null : entry.getTitle(), new PerModeData()));
        }
        currentIndex = history.getCurrentIndex();
        EventBus.dispatchEvent(new TabNavigatedEvent(this, navigationSource, currentIndex, true, null));
        if (!isPrivate() && UrlUtils.isHttpUrl(getUrl())) {
            AppContext.getSuggestionHost().addVisit(getUrl(), getTitle());
        }
    }

    @Override
    public void onNavigationRequest(String url, int tabId) {
    }

    @Override
    public boolean handleUrl(String url, String referrer, boolean userInitiated, boolean mainFrame, boolean internal,
            boolean allowExternal) {
        return false;
    }

    /** A dialog of the page is queued for the tab: it shows while the tab is the current one. */
    @Override
    public void showDialog(DialogFactory dialogFactory) {
        ((OperaMainActivity) host.getActivity()).dialogManager.tabDialogs.enqueue(new SheetRequestController.PendingRequest(
                this, SheetRequestController.PendingRequest.RequestKind.Dialog, dialogFactory, null));
    }

    @Override
    public void showSheet(SheetView.Request request) {
        ((OperaMainActivity) host.getActivity()).dialogManager.tabDialogs.showSheet(request, this);
    }

    /** A popup of the page (the download sheet, the data savings popup) is queued for the tab. */
    @Override
    public void onDownloadStarted(SlideInPopup.PopupConfig popup) {
        ((OperaMainActivity) host.getActivity()).uiManager.sheetManager.showSheet(popup, this);
    }

    /** A page's file field: the system's picker starts, and the file picked (or none) goes back to the page. */
    @Override
    public void showFilePicker(String[] acceptTypes, boolean capture, FilePicker.Callback callback) {
        ((OperaMainActivity) host.getActivity()).resultLauncher.start(new DocumentPicker.GetContentPicker(null).createIntent(),
                (owner, resultCode, resolver, data) -> {
                    boolean picked = resultCode == android.app.Activity.RESULT_OK && data != null && data.getData() != null;
                    callback.onResult(picked, picked ? data.getData().toString() : null);
                }, -1);
    }

    /** A page's alert, under its origin, with OK alone. */
    @Override
    public boolean showAlert(BrowserController.ConfirmListener confirmListener, String origin, String message) {
        showDialog(new NegativeButtonHiddenDialog(confirmListener, origin, message));
        return true;
    }

    @Override
    public boolean showConfirm(BrowserController.ConfirmListener confirmListener, String origin, String message) {
        showDialog(new DefaultRequest(confirmListener, origin, message));
        return true;
    }

    @Override
    public boolean showPrompt(BrowserController.ConfirmListener confirmListener, String origin, String message,
            String defaultValue) {
        showDialog(new JsDialogFactory(confirmListener, origin, message, null) {
            @Override
            public void bindDialog(AlertDialogBuilder builder) {
                super.bindDialog(builder);
                ((android.widget.TextView) builder.findViewById(R.id.js_dialog_text_prompt)).setText(defaultValue);
            }
        });
        return true;
    }

    @Override
    public boolean showBeforeUnload(BrowserController.ConfirmListener confirmListener, String message,
            boolean userInitiated) {
        showDialog(new BeforeUnloadDialog(confirmListener, message, message, false));
        return true;
    }

    /** A page's new window: a tab after this one, of its mode, whose page is the child the page host made. */
    @Override
    public void openChildTab(BrowserController child, boolean foreground) {
        BrowserTab2 tab = BrowserFragment.createTab(host, mode, null, Browser.NavigationSource.Link);
        tab.browser = child;
        tab.pageHost = pageHost;
        child.setCallbacks(tab);
        child.setAttached(tab.active);
        host.getTabs().addAndSelectTab(this, tab, foreground);
    }

    /**
     * A page asks for the location, the camera or the microphone: it gets the matching Android
     * permissions that the app holds or the user grants (the program has no prompt of its own for
     * the page).
     */
    @Override
    public void requestPermission(PermissionPrompt.PermissionType type, String origin, PermissionPrompt.Callback callback,
            String[] resources) {
        List<String> permissions = new ArrayList<>();
        if (type == PermissionPrompt.PermissionType.GeolocationPermission) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        for (String resource : resources != null ? resources : new String[0]) {
            if (android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(android.Manifest.permission.CAMERA);
            } else if (android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(android.Manifest.permission.RECORD_AUDIO);
            }
        }
        new PermissionRequestHandler(new PermissionPrompt.PermissionCallback() {
            @Override
            public void onAllow() {
                if (resources == null) {
                    callback.allow();
                } else {
                    callback.allowResources(resources);
                }
            }

            @Override
            public void onDeny() {
                callback.deny();
            }
        }, permissions.toArray(new String[0])).proceed();
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The tab's picture for the tab gallery: its page drawn (the page browser's screenshot, the
     * screen's size) while the tab is current, else the last one drawn, or a plain one of the
     * screen's size. It comes on a later pass of the main loop, as a view's drawing does.
     */
    @Override
    public TabThumbnail getThumbnail() {
        return callback -> {
            android.util.DisplayMetrics screen = context.getResources().getDisplayMetrics();
            Browser.ScreenshotCallback keep = picture -> {
                if (picture != null || tabGroup == null) {
                    if (tabGroup != null) {
                        tabGroup.release();
                    }
                    if (picture != null) {
                        tabGroup = picture.retain();
                    } else {
                        BitmapAllocator plain = BitmapAllocator.allocate(screen.widthPixels, screen.heightPixels,
                                android.graphics.Bitmap.Config.ARGB_8888, android.graphics.Color.WHITE, "tab-thumbnail");
                        tabGroup = CachedBitmap.create(plain);
                        plain.release();
                    }
                }
                callback.onResult(tabGroup.retain());
            };
            if (browser != null && isActive()) {
                browser.takeScreenshot(keep, screen.widthPixels, screen.heightPixels);
            } else {
                MainThread.post(() -> keep.onScreenshot(null));
            }
        };
    }
}
