/*
 * Runs the browser's overflow popup menu. onShow keeps the menu's dialog data, subscribes a tab
 * listener on the EventBus and sets which items are enabled and visible. onDismiss drops that data
 * and unsubscribes, so refreshMenuState, which dereferences menuView, only runs while the menu is
 * open. onItemSelected maps string resource ids either to calls on the host, which is always cast
 * to the main activity class, or to confirmation dialogs that post operations to the EventBus when
 * accepted. Share and find-in-page work directly on the activity's current tab and overlays.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LoggingProperties;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.opera.android.AddToHomeScreenOperation;
import com.opera.android.AddToSpeedDialOperation;
import com.opera.android.FindInPage;
import com.opera.android.OperaMainActivity;
import com.opera.android.SaveForOfflineOperation;
import com.opera.android.ShareDialog;
import com.opera.android.analytics.FeatureTracker;
import com.opera.android.bar.ActionBar;
import com.opera.android.bookmarks.ShowAddToBookmarksFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuPresenter implements PopupMenu.DialogListener {

    public final Context context;

    /**
     * Cast to the main activity class wherever it is used, so the object passed in must be one;
     * the interface itself declares no methods.
     */
    public final MenuHost host;

    /**
     * Subscribed only between onShow and onDismiss.
     */
    public final TabEventListener tabEventListener = new TabEventListener();

    /**
     * Non-null only while the menu is shown.
     */
    public PopupMenu.DialogData menuView;

    public MenuPresenter(Context context, MenuHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Unregisters tab events so a detached view is never refreshed; menuView is null until the
     * next onShow.
     */
    @Override
    public void onDismiss() {
        menuView = null;
        EventBus.unregisterQuietly(tabEventListener);
    }

    @Override
    public void onShow(PopupMenu.DialogData view) {
        // Must be set before refreshMenuState runs, because that method writes every item's state
        // through it.
        menuView = view;
        EventBus.register(tabEventListener);
        refreshMenuState();
    }

    /**
     * Appends every folder below the given one, depth first in pre-order, and skips non-folder
     * items; the given folder itself is not added. For a root holding folder A, which holds B, and
     * folder C, the list becomes A, B, C.
     */
    public final void collectNodes(final List<BookmarkFolder> container, final BookmarkFolder folder) {
        for (BookmarkNode2 item : folder.getItems()) {
            if (!item.isFolder()) {
                continue;
            }
            BookmarkFolder itemFolder = (BookmarkFolder) item;
            container.add(itemFolder);
            collectNodes(container, itemFolder);
        }
    }

    /**
     * Returns true for every id, including ids with no case, which do nothing.
     */
    @Override
    public boolean onItemSelected(int action) {
        switch (action) {
            case R.string.reload_page_button:
                ((OperaMainActivity) host).reloadPage();
                break;

            case R.string.tooltip_stop_button:
                ((OperaMainActivity) host).stopPage();
                break;

            case R.string.tooltip_find_in_page:
                FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.FIND_IN_PAGE);
                showFindInPage();
                break;

            case R.string.tooltip_share:
                showShare();
                break;

            // Both actions share one confirmation dialog; the action id picks its title and the
            // operation posted on confirm.
            case R.string.plus_menu_add_to_homescreen:
            case R.string.plus_menu_add_to_speeddial:
                AddToConfirmDialog dialog = new AddToConfirmDialog(context, action);
                dialog.show();
                break;

            case R.string.take_web_snap:
                ((OperaMainActivity) host).takeWebSnap(WebSnapSource.THREE_DOT_MENU);
                break;

            case R.string.plus_menu_add_to_bookmarks:
                // Any IllegalStateException raised in this block ends the action without posting
                // the add-to-bookmarks operation.
                try {
                    final List<BookmarkFolder> folderList = new ArrayList<>();

                    BookmarkSyncManager bookmarkModel = AppContext.getBookmarkSyncManager();

                    collectNodes(folderList, bookmarkModel.getRootFolder());

                    // The bar folder is appended, followed by its subfolders, only when the model
                    // has a bookmarks bar.
                    if (BookmarkUtils.hasBookmarksBar(bookmarkModel.bookmarkModel)) {

                        final BookmarkFolder bookmarksBar = bookmarkModel.getBarFolder();

                        folderList.add(bookmarksBar);
                        collectNodes(folderList, bookmarksBar);
                    }

                    Collections.sort(folderList, new NodeComparator(this));

                    BookmarkFolder targetBookmarkNode;

                    // The list is empty only when the root has no subfolders and there is no bar.
                    // In that case the root itself becomes the target; otherwise the first folder
                    // after sorting is preselected.
                    if (folderList.size() > 0) {
                        targetBookmarkNode = folderList.get(0);
                    } else {
                        targetBookmarkNode = AppContext.getBookmarkSyncManager().getRootFolder();
                    }

                    EventBus.post(new ShowAddToBookmarksFragmentOperation(
                            ((OperaMainActivity) host).tabManager.currentTab.getTitle(),
                            targetBookmarkNode
                    ));
                } catch (IllegalStateException e) {
                    new StringBuilder("RootNodeNotFoundException: ").append(e.getMessage()).toString();
                    LoggingProperties.DisableLogging();
                    break;
                }

                break;

            // This uses the same dialog as above, but its positive button reads save, and
            // confirming posts a SaveForOfflineOperation.
            case R.string.bookmarks_add_to_saved_pages:
                dialog = new AddToConfirmDialog(context, action);
                dialog.show();
                break;
        }

        return true;
    }

    private void showFindInPage() {
        OperaMainActivity activity = (OperaMainActivity) host;
        // The find-in-page bar is inflated lazily on first use
        if (activity.findInPage == null) {
            activity.findInPage = (FindInPage) ((ViewStub) activity.findViewById(R.id.find_in_page_stub)).inflate();
            // The freshly inflated bar is given the activity's action bar once; later calls reuse
            // the same instance.
            activity.findInPage.actionBar = activity.actionBar;
        }
        activity.setActiveOverlay(new FindInPageOverlay(activity));
        activity.actionBar.setMode(ActionBar.BarMode.FindInPage);
    }

    private void showShare() {
        OperaMainActivity activity = (OperaMainActivity) host;
        // Open overlays are closed and the active overlay is cleared before the share dialog
        // appears.
        activity.dismissOverlays();
        activity.setActiveOverlay(null);

        Tab currentBrowser = activity.tabManager.currentTab;
        String pageTitle = currentBrowser.getTitle();
        String url = null;

        // When ProxyPresets is enabled, an incognito tab shares getUrl directly. Otherwise the
        // navigation URL is used for tabs with web content, with getFallbackUrl used when that URL
        // is null or empty.
        if (ProxyPresets.enabled && currentBrowser.isIncognito()) {
            url = currentBrowser.getUrl();
        } else {
            if (currentBrowser.hasWebContent()) {
                url = currentBrowser.getNavigationUrl();
            }

            if (TextUtils.isEmpty(url)) {
                url = currentBrowser.getFallbackUrl();
            }
        }

        String referrer = null;
        // A referrer is taken only from non-Private tabs that show web content.
        if (currentBrowser.getMode() != Browser.BrowsingMode.Private) {
            if (currentBrowser.hasWebContent()) {
                referrer = currentBrowser.getPageUrl();
            }
        }
        // ShareDialog always receives non-null strings; a missing URL or referrer becomes empty.
        if (url == null) {
            url = "";
        }

        if (referrer == null) {
            referrer = "";
        }

        new ShareDialog(activity, pageTitle, url, referrer)
                .show();

        FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.SHARE_PAGE);
    }

    /**
     * Reload and stop are mutually exclusive. While the page loads, stop is enabled and shown and
     * reload is disabled and hidden; when the page is idle it is the reverse.
     */
    public final void refreshMenuState() {
        OperaMainActivity activity = (OperaMainActivity) host;
        menuView.setItemEnabled(R.string.reload_page_button, !activity.isPageLoading());
        menuView.setItemEnabled(R.string.tooltip_stop_button, activity.isPageLoading());

        menuView.setItemVisible(R.string.reload_page_button, !activity.isPageLoading());
        menuView.setItemVisible(R.string.tooltip_stop_button, activity.isPageLoading());

        Tab currentTab = activity.tabManager.currentTab;
        // Saved pages are offered only for a non-blank, non-private tab that shows a web page.
        boolean saveForOfflineAllowed = !currentTab.isBlank() && currentTab.hasWebContent() && !currentTab.isPrivate();
        menuView.setItemVisible(R.string.bookmarks_add_to_saved_pages, saveForOfflineAllowed);

        menuView.setItemVisible(R.string.tooltip_find_in_page, !activity.tabManager.currentTab.isBlank());

        // Internal UI URLs, as judged by UrlUtils.isOperauiUrlExceptTest, hide speed dial, home
        // screen, bookmarks and share.
        boolean isOperaUrl = UrlUtils.isOperauiUrlExceptTest(activity.tabManager.currentTab.getUrl());
        menuView.setItemVisible(R.string.plus_menu_add_to_speeddial, !isOperaUrl);
        // When home screen shortcuts are unsupported, this method leaves that item's visibility
        // untouched.
        if (activity.isHomeScreenSupported()) {
            menuView.setItemVisible(R.string.plus_menu_add_to_homescreen, !isOperaUrl);
        }

        menuView.setItemVisible(R.string.plus_menu_add_to_bookmarks, !isOperaUrl);
        menuView.setItemVisible(R.string.tooltip_share, !isOperaUrl);
    }

    /**
     * Refreshes only for events about the active tab; events from background tabs are ignored.
     */
    public class TabEventListener {

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent event) {
            if (event.tab.isActive())
                refreshMenuState();
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
            if (event.tab.isActive())
                refreshMenuState();
        }

    }

    /**
     * Confirmation dialog shared by the home screen, speed dial and saved pages actions, keyed by
     * the string id held in action.
     */
    public class AddToConfirmDialog extends AlertDialogBuilder implements AlertDialogBuilder.ContentCallback,
            DialogInterface.OnClickListener {

        public final int action;

        public AddToConfirmDialog(Context context, int action) {
            super(context);

            this.action = action;

            // The content is built later through inflateContent, which also sets the title and
            // buttons.
            setContentCallback(this);
        }

        @Override
        public void inflateContent(AlertDialogBuilder dialog, LayoutInflater inflater, ViewGroup content) {
            final View view = inflater.inflate(R.layout.add_to_confirm_dialog_content, content);
            TextView textView = view.findViewById(R.id.title);
            textView.setText(((OperaMainActivity) host).tabManager.currentTab.getTitle());

            setTitle(action);
            // Saved pages gets a save label and every other action an add label; both buttons
            // report to onClick.
            setPositiveButton(action == R.string.bookmarks_add_to_saved_pages
                    ? R.string.plus_menu_save : R.string.plus_menu_add, this);
            setNegativeButton(R.string.cancel_button, this);
        }

        // DialogInterface.OnClickListener
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed on either button, but only the positive button posts an
            // operation.
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The title is read back from the dialog's view at click time rather than from the
                // tab.
                String title = ((TextView) findViewById(R.id.title)).getText().toString();
                switch (action) {
                    case R.string.plus_menu_add_to_homescreen:
                        EventBus.post(new AddToHomeScreenOperation(title));
                        break;
                    case R.string.plus_menu_add_to_speeddial:
                        // Unlike the title, the URL comes from whichever tab is current when the
                        // user confirms.
                        EventBus.post(new AddToSpeedDialOperation(((OperaMainActivity) host).tabManager.currentTab.getUrl(),
                                title, AddToSpeedDialOperation.SpeedDialTarget.WEB_PAGE));
                        break;
                    case R.string.bookmarks_add_to_saved_pages:
                        EventBus.post(new SaveForOfflineOperation(title));
                        break;
                }
            }
        }
    }

    public interface MenuHost {
    }

}
