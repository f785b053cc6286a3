/*
 * Routes URLs that the browser does not load itself to in-app actions. handleUrl runs its steps in
 * a fixed order and stops at the first one that takes the URL: intent blacklist patterns, a
 * decline for scheme-less and rtsp URLs, FTP downloads, opera-news: comment commands, feed news
 * feedback commands, and finally deep links. Results leave as EventBus events or as direct calls
 * on the comment, download and news feed helpers. dispatchUrl is a separate entry that hands any
 * non-null URL to ExternalUrlHandler2 together with the shared static externalHandler.
 */
package com.opera.android.browser;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.news.comment.ShowAllCommentsOperation;
import com.opera.android.news.comment.StartCommentToolbarEditOperation;
import com.opera.android.recommendations.feedback.NegativeFeedbackPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.BrowserController;
import unnamed.CommentDeleter;
import unnamed.CommentInfo;
import unnamed.CommentReactor;
import unnamed.DownloadEntry;
import unnamed.AbstractFile;
import unnamed.DownloadUtils;
import unnamed.EventBus;
import unnamed.ExternalUrlHandler2;
import unnamed.IntentBlacklistChannel;
import unnamed.IntentRouter;
import unnamed.LoadCompleteCallback;
import unnamed.MainActivityBase;
import unnamed.MiscUtils;
import unnamed.NewsFeedController;
import unnamed.NewsFeedItem;
import unnamed.NotInterestedFeedbackOption;
import unnamed.PendingRequests;
import unnamed.BasePopup;
import unnamed.RemoveArticleAction;
import unnamed.ReportArticleOption;
import unnamed.ResultCallback;
import unnamed.StringRecord;
import unnamed.SyncUser;
import unnamed.Tab;
import unnamed.UrlMatcher;
import unnamed.UrlUtils;

public class ProtocolsHandler {
    /**
     * Static handler passed into every dispatchUrl call; it is read at call time and is not
     * checked for null here.
     */
    public static MainActivityBase externalHandler;
    /**
     * URLs in this set skip the blacklist pattern check in handleUrl and go straight to the later
     * steps; the set starts empty.
     */
    public static Set<String> blacklistedUrls;

    static {
        ProtocolsHandler.blacklistedUrls = new HashSet<String>();
    }

    /**
     * Returns false for a null URL without calling the external handler; otherwise the result is
     * whatever ExternalUrlHandler2 reports, with the callback passed through unchanged.
     */
    public static boolean dispatchUrl(final String url, final String referrerPageUrl, final boolean fromInternalSource, final Tab tab, final ResultCallback<String> callback) {
        return url != null && ExternalUrlHandler2.handleUrl(url, referrerPageUrl, fromInternalSource, tab, callback, ProtocolsHandler.externalHandler);
    }

    /**
     * Returns true as soon as one step takes the URL and false when none does. Because the steps
     * are ordered, a URL that matches a blacklist pattern is never downloaded or resolved as a
     * deep link, and an opera-news: URL reaches resolveDeeplink only when its own branch declines
     * it.
     */
    public static boolean handleUrl(final String url, final String referrer, final Tab tab) {
        if (!ProtocolsHandler.blacklistedUrls.contains(url)) {
            UrlMatcher.Pattern blockedPattern = null;
            // Only the first matching pattern counts, and its text is reported in the event.
            final Iterator<UrlMatcher.Pattern> iterator = IntentBlacklistChannel.INSTANCE.get().get().patterns.iterator();
            while (iterator.hasNext()) {
                final UrlMatcher.Pattern pattern = iterator.next();
                if (pattern.matches(url)) {
                    blockedPattern = pattern;
                    break;
                }
            }
            // A match takes the URL: the event is posted and nothing else is tried.
            if (blockedPattern != null) {
                final String blockedPatternText = blockedPattern.toString();
                EventBus.post(new BlacklistedUrlEvent(url, blockedPatternText, tab, referrer));
                return true;
            }
        }

        final String scheme = UrlUtils.getScheme(url);
        // With no scheme, or with rtsp, the method returns false before any download, news or deep
        // link step runs.
        if (scheme == null) {
            return false;
        }
        if ("rtsp".equals(scheme)) {
            return false;
        }
        boolean handled = false;
        // FTP URLs are downloaded only when a tab with a navigation controller exists; otherwise
        // handled stays false and the URL goes on to the later checks.
        if (UrlUtils.isFtpUrl(url) && tab != null) {
            final BrowserController browser = tab.getNavigationController();
            if (browser != null) {
                final PendingRequests instance = PendingRequests.INSTANCE;
                final String userAgent = UserAgent.getUserAgent();
                String fileName;
                // The file name is derived from the URL alone, and a null result becomes an empty
                // name before the file is created.
                if ((fileName = DownloadUtils.getFileNameFromHeader(null, url, null)) == null) {
                    fileName = "";
                }
                // TextUtils.isEmpty(null) is true, so this flag is always false.
                final boolean requestNeedSupervision = !TextUtils.isEmpty(null);
                final AbstractFile fileToWrite = DownloadUtils.createDownloadFile(fileName);
                // The download is queued on the shared PendingRequests instance against the tab's
                // browser controller, with the referrer and the current user agent.
                instance.reportNow(browser, new DownloadEntry(url, fileName, referrer, requestNeedSupervision, userAgent, 0L, null, fileToWrite, null));
                handled = true;
            }
        }
        if (handled) {
            return true;
        }
        // An opera-news: URL is taken in every case but one: a non-null tab on a news feed start
        // page whose URL has no path segments. Without a tab, or off the news feed start page, the
        // URL is still taken with no action.
        if (url != null && url.startsWith("opera-news:")) {
            int i = 1;
            if (tab != null && AppUtils.isNewsFeedStartPage()) {
                final Uri uri = Uri.parse(url);
                final String[] segments = UrlUtils.splitPathSegments(url);
                if (segments.length < 1) {
                    i = 0;
                } else {
                    // The last path segment names the command; all query parameters are read up
                    // front and each branch checks only the ones it needs.
                    final String action = segments[segments.length - 1];
                    final String newsId = UrlUtils.getQueryParamSafe(uri, "news_id");
                    final String entryId = UrlUtils.getQueryParamSafe(uri, "entry_id");
                    final String commentId = UrlUtils.getQueryParamSafe(uri, "comment_id");
                    final String rootId = UrlUtils.getQueryParamSafe(uri, "root_id");
                    final String userId = UrlUtils.getQueryParamSafe(uri, "user_id");
                    final String userName = UrlUtils.getQueryParamSafe(uri, "user_name");
                    // Every branch leaves this labelled block, and afterwards the method returns
                    // true because i is still 1.
                    commentAction: {
                        // compose and reply post the edit operation with the raw parameters; none
                        // of them is checked here, so any may be null.
                        if (!"compose".equals(action) && !"reply".equals(action)) {
                            if (!"like".equals(action) && !"dislike".equals(action)) {
                                if ("delete".equals(action)) {
                                    // Deleting needs non-empty news, entry and comment ids, a
                                    // non-empty current page URL, and news and entry ids equal to
                                    // the tab's own; if any check fails, nothing happens.
                                    final String currentUrl = tab.getCurrentUrl();
                                    if (!TextUtils.isEmpty(newsId)) {
                                        if (!TextUtils.isEmpty(entryId)) {
                                            if (!TextUtils.isEmpty(commentId)) {
                                                if (!TextUtils.isEmpty(currentUrl) && newsId.equals(tab.getNewsId()) && entryId.equals(tab.getEntryId())) {
                                                    final StringRecord entryRecord = new StringRecord(newsId, entryId, tab.getTitle(), currentUrl);
                                                    // A null user_id becomes an empty string for
                                                    // SyncUser, while user_name is passed exactly as
                                                    // read.
                                                    new CommentDeleter(entryRecord, new CommentInfo(commentId, entryId, newsId, new SyncUser((userId == null) ? "" : userId, userName, null), ""), null).deleteComment(1);
                                                    break commentAction;
                                                }
                                                break commentAction;
                                            }
                                        }
                                    }
                                }
                                else {
                                    // Any command that is not compose, reply, like, dislike or
                                    // delete shows all comments when the ids match the tab; no
                                    // comment id is required here.
                                    final String currentUrl2 = tab.getCurrentUrl();
                                    if (!TextUtils.isEmpty(newsId)) {
                                        if (!TextUtils.isEmpty(entryId)) {
                                            if (!TextUtils.isEmpty(currentUrl2) && newsId.equals(tab.getNewsId()) && entryId.equals(tab.getEntryId())) {
                                                EventBus.post(new ShowAllCommentsOperation(new StringRecord(newsId, entryId, tab.getTitle(), currentUrl2)));
                                                break commentAction;
                                            }
                                            break commentAction;
                                        }
                                    }
                                }
                                break commentAction;
                            }
                            // like reacts positively and dislike negatively, under the same id and
                            // page checks as delete.
                            final boolean isLike = "like".equals(action);
                            final String currentUrl3 = tab.getCurrentUrl();
                            if (!TextUtils.isEmpty(newsId)) {
                                if (!TextUtils.isEmpty(entryId)) {
                                    if (!TextUtils.isEmpty(commentId)) {
                                        if (!TextUtils.isEmpty(currentUrl3) && newsId.equals(tab.getNewsId()) && entryId.equals(tab.getEntryId())) {
                                            final StringRecord entryRecord2 = new StringRecord(newsId, entryId, tab.getTitle(), currentUrl3);
                                            new CommentReactor(entryRecord2, new CommentInfo(commentId, entryId, newsId, new SyncUser((userId == null) ? "" : userId, userName, null), ""), null).react(isLike);
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            EventBus.post(new StartCommentToolbarEditOperation(commentId, rootId, userId, userName));
                        }
                    }
                }
            }
            if (i != 0) {
                return true;
            }
        }
        // Same pattern as the opera-news branch: the URL is taken unless a news page tab yields no
        // path segments; without such a tab it is taken with no action.
        if (UrlUtils.isFeedNewsUrl(url)) {
            int j = 1;
            if (tab != null && tab.isNewsPage()) {
                // Only the text after the first 12 characters is split into segments, while the
                // full URL is still parsed for query parameters.
                final String substring = url.substring(12);
                final String[] feedSegments = UrlUtils.splitPathSegments(substring);
                if (feedSegments.length < 1) {
                    j = 0;
                }
                else {
                    // Only a first segment of feedback acts. Its last segment picks the action,
                    // and with a single segment that is feedback itself, which matches neither
                    // action.
                    if ("feedback".equals(feedSegments[0])) {
                        final Uri parse = Uri.parse(url);
                        final String articleEntryId = UrlUtils.getQueryParamSafe(parse, "entry_id");
                        if (!TextUtils.isEmpty(articleEntryId)) {
                            final NewsFeedController controller = AppContext.getNewsFacade().getNewsFeed();
                            // The article is looked up in the live news feed by entry_id; an
                            // unknown id ends the branch silently.
                            final NewsFeedItem article = controller.findArticle(articleEntryId);
                            if (article != null) {
                                final String feedbackAction = feedSegments[feedSegments.length - 1];
                                if ("like".equals(feedbackAction)) {
                                    final String value = UrlUtils.getQueryParamSafe(parse, "value");
                                    if (!TextUtils.isEmpty(value)) {
                                        // A value that fromName cannot resolve yields null and
                                        // changes nothing.
                                        final NewsFeedItem.ReactionType fromName = NewsFeedItem.ReactionType.fromName(value);
                                        if (fromName != null) {
                                            controller.setArticleState(article, fromName, true);
                                        }
                                    }
                                }
                                else if ("negative_feedback".equals(feedbackAction)) {
                                    // negative_feedback builds a popup with two options, not
                                    // interested and report, each bound to the controller and
                                    // article it acts on, and posts it for display.
                                    final RemoveArticleAction removeArticleAction = new RemoveArticleAction(controller, article);
                                    final LoadCompleteCallback loadCompleteCallback = new LoadCompleteCallback(controller, article);
                                    final ArrayList<NegativeFeedbackPopup.FeedbackItem> list = new ArrayList<NegativeFeedbackPopup.FeedbackItem>();
                                    list.add(new NotInterestedFeedbackOption(article, removeArticleAction));
                                    list.add(new ReportArticleOption(article, loadCompleteCallback));
                                    EventBus.post(new ShowNegativeFeedbackPopupOperation(NegativeFeedbackPopup.create(list)));
                                }
                            }
                        }
                    }
                    j = 1;
                }
            }
            if (j != 0) {
                return true;
            }
        }
        // handled is still false here, so the final result is true only when a deep link resolves
        // and is executed.
        if (!TextUtils.isEmpty(url)) {
            final IntentRouter.IntentAction resolveDeeplink = MiscUtils.resolveDeeplink(url, false);
            if (resolveDeeplink != null) {
                resolveDeeplink.execute();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Event carrying a built popup spec to the EventBus listener that displays it.
     */
    public static class ShowNegativeFeedbackPopupOperation
    {
        public final BasePopup.Spec popup;

        public ShowNegativeFeedbackPopupOperation(final BasePopup.Spec popup) {
            this.popup = popup;
        }
    }
}
