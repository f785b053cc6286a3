/*
 * Runs the article comment bar: a back/stop button, a menu button, a comment count button and an
 * inline EditCommentLayout editor. Tab events from EventBus reach updateTab, which copies the
 * active tab's loading and back state onto the back button. When the tab's news id, entry id and
 * url name a different article, updateTab resets the count, hands the new record to the editor and
 * posts a count request to the server. commentListener, attached and detached with the window
 * through commentObserver, adjusts the shown count when the user's comments are posted or removed.
 * Everything relies on onFinishInflate having found the child views and created the observer.
 */
package com.opera.android.bar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.OperaMenuOperation;
import com.opera.android.browser.BrowserNavigationOperation;
import com.opera.android.browser.BrowserStopLoadOperation;
import com.opera.android.browser.TabActivatedEvent;
import com.opera.android.browser.TabLoadingStateChangedEvent;
import com.opera.android.browser.TabNavigatedEvent;
import com.opera.android.browser.TabNavigationHistoryChangedEvent;
import com.opera.android.browser.TabTitleChangedEvent;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.news.comment.ShowAllCommentsOperation;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.CommentCountListener;
import unnamed.CommentCountRequestCallback;
import unnamed.CommentEventListener;
import unnamed.CommentInfo;
import unnamed.CommentObserver;
import unnamed.CommentRequester;
import unnamed.CommentService;
import unnamed.DebouncedClickListener;
import unnamed.EventBus;
import unnamed.PostRequest;
import unnamed.RuntimeMethodAnnotation;
import unnamed.StringPair2;
import unnamed.StringRecord;
import unnamed.Tab;
import unnamed.ConfigItem;

public class CommentToolBar extends LayoutDirectionLinearLayout implements View.OnClickListener, EditCommentLayout.FocusListener {
    /**
     * Created in onFinishInflate; attached in onAttachedToWindow and detached in
     * onDetachedFromWindow.
     */
    public CommentObserver commentObserver;
    /**
     * Last tab passed to updateTab; null until the first tab event arrives.
     */
    public Tab tab;
    public CommentCountButton commentCountButton;
    public StylingImageView backButton;
    public View menuButton;
    public EditCommentLayout editCommentLayout;
    /**
     * Decides whether a back button click stops loading or navigates back.
     */
    public boolean isLoading;
    /**
     * When false, updateButtons does not make the back and menu buttons visible again after
     * editing ends; they keep whatever visibility they had.
     */
    public boolean showNavigationButtons;

    /**
     * Registered with EventBus on the main dispatcher in onFinishInflate. Handlers other than
     * activation ignore tabs that are not active.
     */
    public class TabEventHandler {

        @RuntimeMethodAnnotation
        public void onTabActivated(TabActivatedEvent tabActivatedEvent) {
            CommentToolBar.updateTab(CommentToolBar.this, tabActivatedEvent.tab);
        }

        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent tabLoadingStateChangedEvent) {
            if (tabLoadingStateChangedEvent.tab.isActive()) {
                CommentToolBar.updateTab(CommentToolBar.this, tabLoadingStateChangedEvent.tab);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabNavigationHistoryChanged(TabNavigationHistoryChangedEvent tabNavigationHistoryChangedEvent) {
            if (tabNavigationHistoryChangedEvent.tab.isActive()) {
                CommentToolBar.updateTab(CommentToolBar.this, tabNavigationHistoryChangedEvent.tab);
            }
        }

        @RuntimeMethodAnnotation
        public void onTabNavigated(TabNavigatedEvent tabNavigatedEvent) {
            if (tabNavigatedEvent.tab.isActive()) {
                CommentToolBar.updateTab(CommentToolBar.this, tabNavigatedEvent.tab);
            }
        }

        /**
         * A title change updates the current record in place instead of going through updateTab,
         * so it never counts as an article change or triggers a count request.
         */
        @RuntimeMethodAnnotation
        public void onTabTitleChanged(TabTitleChangedEvent tabTitleChangedEvent) {
            if (tabTitleChangedEvent.tab.isActive()) {
                Tab eventTab = tabTitleChangedEvent.tab;
                Tab currentTab = CommentToolBar.this.tab;
                if (currentTab == eventTab) {
                    StringRecord record = CommentToolBar.this.editCommentLayout.currentComment;
                    if (record != null) {
                        String title = currentTab.getTitle();
                        record.value = title == null ? "" : title;
                    }
                }
            }
        }
    }

    /**
     * Reacts only to events for the article the editor currently holds; isDifferentArticle filters
     * out every other record.
     */
    public final CommentEventListener commentListener = new CommentEventListener() {
        @Override
        public void onCommentStateChanged(StringRecord record, boolean isfull, CommentInfo info, boolean succesfull) {
        }

        @Override
        public void onCommentsRemoved(StringRecord commentRecord, boolean isUserComment, CommentInfo info, int amount) {
            if (!CommentToolBar.isDifferentArticle(CommentToolBar.this, commentRecord) && isUserComment) {
                CommentCountButton countButton = CommentToolBar.this.commentCountButton;
                // Clamped at zero, so a count of 2 with 5 removed shows 0 rather than -3.
                countButton.commentCount = Math.max(countButton.commentCount - amount, 0);
                countButton.invalidate();
                CommentToolBar.this.commentCountButton.updateCount(true);
            }
        }

        @Override
        public void onCommentCountChanged(StringRecord commentRecord, CommentInfo info, int amount) {
        }

        @Override
        public void onCommentFlagChanged(StringRecord commentRecord, CommentInfo info, boolean z) {
        }

        @Override
        public void onPostFinished(StringRecord commentRecord, boolean succeeded, CommentInfo info) {
            // Counts up by one for the user's comment posted on the shown article, without asking the
            // server again.
            if (!CommentToolBar.isDifferentArticle(CommentToolBar.this, commentRecord) && succeeded) {
                CommentCountButton countButton = CommentToolBar.this.commentCountButton;
                countButton.commentCount++;
                countButton.invalidate();
                CommentToolBar.this.commentCountButton.updateCount(true);
            }
        }

        @Override
        public void onPostQueued(StringRecord info, CommentInfo item) {
        }
    };

    /**
     * Static entry point used by every tab handler. The back button reflects the tab on every
     * call, but the count and editor change only when the article differs.
     */
    public static void updateTab(CommentToolBar toolBar, Tab tab) {
        StringRecord record;
        toolBar.tab = tab;
        toolBar.isLoading = tab.isLoading();
        // While loading, the back button shows the stop glyph; onClick reads isLoading to post a
        // stop instead of a back navigation.
        int imageResId = toolBar.isLoading ? R.string.glyph_navigation_bar_stop : R.string.glyph_navigation_bar_back;
        toolBar.backButton.setImageResource(imageResId);
        // Stop is always available while loading; otherwise the button works only if the tab has
        // history.
        toolBar.backButton.setEnabled(toolBar.isLoading || toolBar.tab.canGoBack());
        Tab tab3 = toolBar.tab;
        if (tab3 != null) {
            String newsId = tab3.getNewsId();
            String entryId = toolBar.tab.getEntryId();
            String url = toolBar.tab.getCurrentUrl();
            // A record needs news id, entry id and url all non-empty; otherwise the tab has no
            // article and the editor gets null.
            if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(entryId) && !TextUtils.isEmpty(url)) {
                String title = toolBar.tab.getTitle();
                record = new StringRecord(newsId, entryId, title == null ? "" : title, url);
            } else {
                record = null;
            }
        } else {
            record = null;
        }
        // isDifferentComment compares only the record name, which is the news id, so reloading or
        // renavigating the same article keeps the current count. It returns false when both
        // records are null.
        if (toolBar.editCommentLayout.isDifferentComment(record)) {
            CommentCountButton countButton = toolBar.commentCountButton;
            // The count drops to 0 before the request is sent, so the old article's count is never
            // shown for the new one.
            countButton.commentCount = 0;
            countButton.invalidate();
            toolBar.commentCountButton.updateCount(false);
            toolBar.editCommentLayout.setComment(record);
            if (AppUtils.isNewsFeedStartPage()) {
                StringRecord current = toolBar.editCommentLayout.currentComment;
                if (current != null) {
                    CommentService service = AppContext.getNewsFacade().getNewsFeed().articleLoader;
                    CommentCountListener countListener = new CommentCountListener(toolBar, current);
                    if (AppUtils.isNewsFeedStartPage()) {
                        // Without a user session no request is made, and the count stays at 0.
                        ConfigItem session = service.userSession;
                        if (session != null) {
                            // Ask the server for the comment count of the current article
                            CommentRequester requester = service.sessionProvider.create(session);
                            Uri.Builder builder = requester.buildUri();
                            builder.appendEncodedPath("v1/comment/num");
                            // A one-element list, so the body is {"news":[{"news_id":...,
                            // "entry_id":...}]} built from the record's name and type.
                            List<StringPair2> articles = Collections.singletonList(new StringPair2(current.name, current.type));
                            try {
                                String url = builder.build().toString();
                                JSONObject body = new JSONObject();
                                JSONArray news = new JSONArray();
                                for (StringPair2 article : articles) {
                                    JSONObject item = new JSONObject();
                                    item.put("news_id", article.first);
                                    item.put("entry_id", article.second);
                                    news.put(item);
                                }
                                body.put("news", news);
                                String json = body.toString();
                                PostRequest request = new PostRequest(url, "application/json", json);
                                // The request goes to the requester's callback together with a
                                // CommentCountRequestCallback that wraps countListener, which was
                                // built with this bar and the current record.
                                requester.callback.onLoaded(request, new CommentCountRequestCallback(requester, countListener));
                            } catch (JSONException e) {
                                // The count is simply not requested.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the record names a different article than the editor, or when exactly one of the
     * two is null.
     */
    public static boolean isDifferentArticle(CommentToolBar toolBar, StringRecord record) {
        return toolBar.editCommentLayout.isDifferentComment(record);
    }

    public CommentToolBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFocusChanged() {
        // The editor counts as being edited exactly while its text field has focus.
        updateButtons(this.editCommentLayout.commentEditText.hasFocus());
    }

    /**
     * Hides all three buttons while typing so the editor can use the whole bar width; the count
     * button always returns when editing ends.
     */
    public final void updateButtons(boolean editing) {
        if (editing) {
            this.backButton.setVisibility(View.GONE);
            this.menuButton.setVisibility(View.GONE);
            this.commentCountButton.setVisibility(View.GONE);
        } else {
            if (this.showNavigationButtons) {
                this.backButton.setVisibility(View.VISIBLE);
                this.menuButton.setVisibility(View.VISIBLE);
            }
            this.commentCountButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.commentObserver.attach();
    }

    @Override
    public void onClick(View view) {
        // The back button doubles as a stop button while the tab is loading.
        if (view == this.backButton) {
            if (this.isLoading) {
                EventBus.post(new BrowserStopLoadOperation());
            } else {
                EventBus.post(new BrowserNavigationOperation(BrowserNavigationOperation.Direction.BACK));
            }
        } else if (view == this.menuButton) {
            EventBus.post(new OperaMenuOperation());
        } else if (view == this.commentCountButton) {
            // Clears the draft and any reply target before opening the full comment list. With no
            // article loaded, nothing is posted.
            this.editCommentLayout.reset();
            StringRecord record = this.editCommentLayout.currentComment;
            if (record != null) {
                EventBus.post(new ShowAllCommentsOperation(record));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.commentObserver.detach();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.backButton = (StylingImageView) findViewById(R.id.back_button);
        // Each button gets a throttled wrapper around this bar's onClick.
        this.backButton.setOnClickListener(DebouncedClickListener.throttle(this));
        this.commentCountButton = (CommentCountButton) findViewById(R.id.comment_count_button);
        this.commentCountButton.setOnClickListener(DebouncedClickListener.throttle(this));
        this.menuButton = findViewById(R.id.menu_button);
        this.menuButton.setOnClickListener(DebouncedClickListener.throttle(this));
        this.editCommentLayout = (EditCommentLayout) findViewById(R.id.edit_comment_layout);
        // Removes the editor's own background.
        this.editCommentLayout.setBackgroundResource(0);
        // Registers for focus changes so onFocusChanged can hide and restore the buttons.
        this.editCommentLayout.focusListeners.add(this);
        // Starts in the non-editing state.
        updateButtons(false);
        EventBus.registerForStage(new TabEventHandler(), EventBus.DispatcherHolder.Main);
        this.commentObserver = new CommentObserver(this.commentListener);
    }
}
