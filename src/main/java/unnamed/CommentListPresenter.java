/*
 * Holds the ordered rows of a comment list: comments, replies, section headers, paging rows and
 * placeholder rows. It reports its own inserts, removals and changes through a notifier so that
 * attached observers can update the RecyclerView. refresh starts loading through a CommentLoader
 * that reports back to a ServiceBinding, and buildEntries turns one response page into rows, with
 * replies placed under their parent. Row clicks drive likes, reply editing, loading more replies
 * and a popup menu for copy, report and delete. Most actions return early until config is set.
 * currentUserId arrives asynchronously and decides whether delete is offered.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.sync.SyncStatusEvent;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One object serves as the child source, its own controller (getController returns this), and the
 * click and item listener for its rows, so all of them share the same entries list and notifier.
 */
public class CommentListPresenter implements ChildSource, DelegateManager, CommentAdapter.RowClickListener, CommentAdapter.RowLongClickListener, ItemEvents.ItemListener
{
    public final CommentService service;
    /**
     * List order is display order, and each index here is the adapter position passed to the
     * notifier calls.
     */
    public final List<ListEntry> entries = new ArrayList();
    public final DataObserverNotifier notifier = new DataObserverNotifier();
    /**
     * On a downward scroll, asks for the next page once the view is within 6 rows of the end and
     * the last row is a load-more entry. Any scroll also closes the open popup menu.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerview, int dx, int dy)
        {
            // Only scrolling toward the end of the list can trigger paging.
            if (dy > 0)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                // A value of -1 means no item is laid out, so paging is skipped.
                if (layoutManager.findFirstVisibleItemPosition() != -1)
                {
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    if (lastVisible != -1)
                    {
                        ListEntry listentry = lastEntry();
                        if (listentry instanceof LoadMoreSection.LoadMoreEntry)
                        {
                            LoadMoreSection.LoadMoreEntry loadMore = (LoadMoreSection.LoadMoreEntry) listentry;
                            // Request the next page a few rows before the end of the list is reached.
                            lastVisible += 6;
                            // Example with 30 rows: a last visible position of 24 gives 30 > 30,
                            // which is false; 25 gives 31 > 30, so a load is posted. It is posted
                            // only while the load-more entry's state is 0.
                            if (lastVisible > getItemCount() && loadMore.state == 0)
                            {
                                MainThread.post(new ItemUpdateTask(CommentListPresenter.this, loadMore));
                            }
                        }
                    }
                }
            }
            // The popup is anchored to a row view that may have moved, so it is closed on scrolls
            // in either direction.
            if (CommentListPresenter.this.menu != null)
            {
                CommentListPresenter.this.menu.cancel();
                CommentListPresenter.this.menu = null;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerview, int i)
        {
            // A change in scroll state resets the edit layout while its text field is enabled.
            if (editLayout != null && editLayout.commentEditText.isEnabled())
            {
                editLayout.reset();
            }
        }
    };
    /**
     * Null until set from outside; while it is null, most actions return early and refresh reports
     * false.
     */
    public StringRecord config;
    public EditCommentLayout editLayout;
    /**
     * Taken off editLayout's item action listeners in deactivate.
     */
    public ItemActionListener editListener;
    /**
     * Holds the ServiceBinding created by the latest refresh.
     */
    public CommentLoader.Listener loadListener;
    /**
     * At most one popup is open at a time; every cancel also clears this field.
     */
    public PopupView menu;
    public final SyncListener syncListener = new SyncListener();
    /**
     * Stays null until user info arrives, and is set back to null when the sync event reports the
     * setting is off.
     */
    public String currentUserId;

    public CommentListPresenter(CommentService commentservice)
    {
        service = commentservice;
    }

    /**
     * Appends a StaticViewItem only when the list is not empty and its last row is an ordinary
     * row. Because a trailing StaticViewItem blocks another append, repeated calls add at most
     * one.
     */
    public final void addLoadingRow()
    {
        ListEntry listentry = lastEntry();
        if (listentry != null && !(listentry instanceof LoadMoreSection.LoadMoreEntry) && !(listentry instanceof PlaceholderRow) && !(listentry instanceof StaticViewItem))
        {
            StaticViewItem staticviewitem = new StaticViewItem();
            int i = entries.size();
            entries.add(staticviewitem);
            // The size read before the add is the new row's position.
            notifier.notifyInserted(i, Collections.singletonList(staticviewitem));
        }
    }

    /**
     * Returns at once; the id is filled in later by onSuccess. On error the id stays null, so a
     * later call asks again.
     */
    public final void ensureCurrentUserId()
    {
        if (currentUserId != null)
        {
            return;
        }
        // User info is requested only when the setting is enabled and the news feed is the start
        // page.
        if (AppUtils.isSettingEnabled() && AppUtils.isNewsFeedStartPage())
        {
            AccountSession session = AppContext.getNewsFacade().getNewsFeed().accountManager;
            AccountSession.UserInfoCallback callback = new AccountSession.UserInfoCallback()
            {
                @Override
                public void onSuccess(RequestContext userinfo)
                {
                    currentUserId = userinfo.user.id;
                }

                @Override
                public void onError(Exception exception)
                {
                }
            };
            session.requestUserInfo(callback, null);
        }
    }

    /**
     * Puts the new reply directly under the given row. A reply to a reply gets that reply's
     * parent, so every reply row points to a top-level comment. Does nothing when the row is no
     * longer in the list.
     */
    public final void insertReply(CommentEntry commententry, CommentInfo commentinfo)
    {
        int j = entries.indexOf(commententry);
        if (j < 0)
        {
            return;
        }
        CommentInfo parent;
        if (commententry instanceof ReplyEntry)
        {
            parent = ((ReplyEntry)commententry).parent;
        } else
        {
            parent = commententry.comment;
        }
        ReplyEntry replyentry = new ReplyEntry(parent, commentinfo);
        j = Math.min(j + 1, entries.size());
        entries.add(j, replyentry);
        notifier.notifyInserted(j, Collections.singletonList(replyentry));
    }

    /**
     * Returns the position just after the "latest" header, 0 for an empty list, and -1 when there
     * is no such header. Example: for [hot header, c1, latest header, c2] the result is 3.
     */
    public final int latestSectionIndex()
    {
        if (entries.isEmpty())
        {
            return 0;
        }
        int i = 0;
        for (List list = entries; i < list.size(); ++i)
        {
            if ((((ListEntry)list.get(i)) instanceof SectionHeader) && (("latest").equals(((ListEntry)list.get(i)).getData())))
            {
                return i + 1;
            }
        }

        return -1;
    }

    /**
     * Returns null for an empty list.
     */
    public final ListEntry lastEntry()
    {
        if (entries.isEmpty())
        {
            return null;
        } else
        {
            return entries.get(entries.size() - 1);
        }
    }

    /**
     * Builds a popup anchored to the given view and closes any popup already open. The delete
     * button is hidden unless the author is a fake user or the current user.
     */
    public final void showCommentMenu(CommentAdapter commentadapter, View view)
    {
        if (config == null)
        {
            return;
        }
        if (menu != null)
        {
            menu.cancel();
            menu = null;
        }
        PopupView popupview = new PopupView(view.getContext());
        popupview.animationEnabled = true;
        popupview.setContentLayout(R.layout.comment_report_menu);
        popupview.setAnchorRectProvider(new ViewAnchorRect(popupview, view));
        // One listener serves all three buttons and dispatches on the clicked view's id. It closes
        // the menu first, whatever was clicked.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View clicked)
            {
                if (menu != null)
                {
                    menu.cancel();
                    menu = null;
                }
                // A holder with no item ends the click after the menu is closed.
                if (commentadapter.item == null)
                {
                    return;
                }
                int id = clicked.getId();
                if (id != R.id.copy)
                {
                    if (id != R.id.delete)
                    {
                        if (id == R.id.report)
                        {
                            if (config == null)
                            {
                                return;
                            }
                            // Report opens a dialog for the comment of the row the menu was opened
                            // on.
                            CommentInfo commentinfo = (CommentInfo)((ListEntry)commentadapter.item).getData();
                            new ReportAbuseDialog(clicked.getContext(), service, config, commentinfo).show();
                        }
                    } else
                    {
                        if (config == null)
                        {
                            return;
                        }
                        // Delete removes every row that shows this comment id, in any section,
                        // before the server deletion starts.
                        CommentEntry commententry = (CommentEntry)commentadapter.item;
                        String commentId = commententry.comment.id;
                        // Collect every copy of the comment together with the section it is shown in.
                        List<Pair<String, CommentEntry>> matches = new ArrayList<>();
                        // Name of the most recent header above the current row; it stays null for
                        // rows before any header.
                        String section = null;
                        for (ListEntry listentry : entries)
                        {
                            if (listentry instanceof SectionHeader)
                            {
                                section = ((SectionHeader)listentry).name;
                                continue;
                            }
                            if (listentry instanceof CommentEntry)
                            {
                                CommentEntry candidate = (CommentEntry)listentry;
                                if (candidate.comment.id.equals(commentId))
                                {
                                    matches.add(new Pair<>(section, candidate));
                                }
                            }
                        }
                        // Only the count from the "latest" section is passed on; if several copies
                        // sit there, the last one processed sets it.
                        int removedInLatest = 0;
                        for (Pair<String, CommentEntry> pair : matches)
                        {
                            CommentEntry second = pair.second;
                            // The index is looked up again because earlier removals shift
                            // positions. A value below 0 means the row is already gone, for
                            // example removed with its parent.
                            int k = entries.indexOf(second);
                            int removedCount;
                            if (k < 0)
                            {
                                removedCount = 0;
                            } else
                            {
                                List<ListEntry> removed = new ArrayList<>();
                                removed.add(second);
                                // A top-level comment takes its following replies and reply
                                // preview with it; a reply row is removed alone. The scan stops at
                                // the first row that is neither.
                                if (!(second instanceof ReplyEntry))
                                {
                                    for (int next = k + 1; next < entries.size() && ((entries.get(next) instanceof ReplyEntry) || (entries.get(next) instanceof LoadMoreSection.RepliesPreview)); next++)
                                    {
                                        removed.add(entries.get(next));
                                    }
                                }
                                // The count covers the comment and its replies but not a header
                                // removed with them.
                                removedCount = removed.size();
                                int end = k + removedCount;
                                int start;
                                // Example: in [latest header, c, r, hot header], deleting c at k=1
                                // gives count 2 and end=3. The row at end is a header, so the
                                // latest header is also removed, start becomes 0, and 3 rows are
                                // reported removed.
                                if (k > 0)
                                {
                                    start = k - 1;
                                    // A section header left without any rows is removed as well.
                                    if (entries.get(start) instanceof SectionHeader && (end == entries.size() || entries.get(end) instanceof SectionHeader))
                                    {
                                        removed.add(0, entries.get(start));
                                    } else
                                    {
                                        start = k;
                                    }
                                } else
                                {
                                    start = k;
                                }
                                // The removed rows form one run starting at start, so a single
                                // range notification covers them.
                                entries.removeAll(removed);
                                notifier.notifyRemoved(start, removed.size());
                                // When nothing is left, a placeholder row is shown instead of an
                                // empty list.
                                if (entries.isEmpty())
                                {
                                    PlaceholderRow placeholderrow = new PlaceholderRow();
                                    entries.add(placeholderrow);
                                    notifier.notifyInserted(0, Collections.singletonList(placeholderrow));
                                }
                            }
                            if (("latest").equals(pair.first))
                            {
                                removedInLatest = removedCount;
                            }
                        }
                        // The server deletion gets the number of rows removed from the "latest"
                        // section.
                        new CommentDeleter(config, commententry.comment, null).deleteComment(removedInLatest);
                    }
                } else
                {
                    if (config == null)
                    {
                        return;
                    }
                    // Copy puts the comment's message on the clipboard and shows a toast for 2500
                    // ms.
                    AppUtils.copyToClipboard(((CommentInfo)((ListEntry)commentadapter.item).getData()).message);
                    Toast.make(AppContext.context, R.string.comment_copied_succeed, 2500).show(false);
                }
            }
        };
        // Each button gets its own throttled wrapper around the shared listener, which limits
        // repeated taps.
        popupview.findViewById(R.id.report).setOnClickListener(DebouncedClickListener.throttle(listener));
        popupview.findViewById(R.id.delete).setOnClickListener(DebouncedClickListener.throttle(listener));
        popupview.findViewById(R.id.copy).setOnClickListener(DebouncedClickListener.throttle(listener));
        // The author of the row's comment decides whether delete stays visible.
        SyncUser author = ((CommentInfo)((ListEntry)commentadapter.item).getData()).user;
        // Delete is offered only when the author is the local (fake) user or the current user; 8
        // hides the item.
        if (!SyncUser.isFake(author) && !author.id.equals(currentUserId))
        {
            popupview.findViewById(R.id.delete).setVisibility(View.GONE);
        }
        // Kept so that a scroll or the next menu can close it.
        menu = popupview;
        AppUtils.getPopupShower(view.getContext()).show(menu);
    }

    /**
     * Reports failure later on the main thread; a null callback is accepted, and then nothing is
     * reported.
     */
    public final void postFalse(ResultCallback<Boolean> resultcallback3)
    {
        MainThread.post(new Runnable() {

            @Override
            public void run()
            {
                if (resultcallback3 != null)
                {
                    resultcallback3.onResult(Boolean.FALSE);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return entries.size();
    }

    /**
     * Dispatches by holder type: a view-all-replies row, a comment row (like area, reply area or
     * body), or the tap-to-comment row.
     */
    public void onRowClicked(CommentAdapter commentadapter, View view)
    {
        if (commentadapter instanceof ViewAllRepliesViewHolder)
        {
            LoadMoreSection.RepliesPreview preview = (LoadMoreSection.RepliesPreview)((ViewAllRepliesViewHolder)commentadapter).item;
            if (config == null)
            {
                postFalse(null);
                return;
            }
            // State 1 is set and the row redrawn before the request, so the row can show that
            // loading has started.
            preview.state = 1;
            int i = entries.indexOf(preview);
            int j = latestSectionIndex();
            notifier.notifyChanged(i, Collections.singletonList(preview));
            RepliesLoadCallback repliesloadcallback = new RepliesLoadCallback(this, preview);
            CommentService commentservice = service;
            StringRecord stringrecord = config;
            // A preview above the "latest" section belongs to "hot". Example: with latest rows
            // starting at 3, a preview at 1 loads "hot" replies and one at 5 loads "latest". With
            // no latest header, j is -1 and "latest" is always used.
            String section = j > i ? "hot" : "latest";
            String parentId = preview.parent.id;
            String lastReplyId = preview.lastReplyId;
            // Off the news feed start page, the callback gets an error at once and no request is
            // made.
            if (!AppUtils.isNewsFeedStartPage())
            {
                repliesloadcallback.onError(null);
            } else
            {
                // Asks for up to 15 replies to the parent, continuing after lastReplyId.
                commentservice.commentApi.enqueueCallback(new LoadRepliesTask(commentservice, repliesloadcallback, stringrecord, section, parentId, lastReplyId, 15));
            }
        } else
        if (commentadapter instanceof CommentViewHolder)
        {
            CommentViewHolder holder = (CommentViewHolder)commentadapter;
            CommentEntry commententry = (CommentEntry)holder.item;
            // Like is toggled locally and redrawn first; the server action follows, and its result
            // goes to a ChildRemovalListener.
            if (view.equals(holder.likeArea))
            {
                if (config == null)
                {
                    return;
                }
                boolean flag = !commententry.liked;
                commententry.setLiked(flag);
                int i = entries.indexOf(commententry);
                if (i >= 0)
                {
                    notifier.notifyChanged(i, Collections.singletonList(commententry));
                }
                ChildRemovalListener childremovallistener = new ChildRemovalListener(this, commententry);
                new LikeAction(config, commententry.comment, childremovallistener).execute(flag);
                return;
            }
            if (view.equals(holder.replyArea))
            {
                startReply(commentadapter, commententry);
                return;
            }
            // Any other tap on a comment row opens the menu, anchored to the time stamp.
            showCommentMenu(holder, holder.timeStamp);
            return;
        }
        if (commentadapter instanceof TapToCommentHolder)
        {
            // A null entry leaves the current reply target as it is and only opens the keyboard.
            startReply(commentadapter, null);
        }
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver itemobserver)
    {
        notifier.observers.addObserver(itemobserver);
    }

    /**
     * Reports the old size as removed; an empty list reports 0 rows.
     */
    public final void clearEntries()
    {
        int size = entries.size();
        entries.clear();
        notifier.notifyRemoved(0, size);
    }

    /**
     * Does nothing without config or an edit layout. Otherwise it sets the reply hint and target,
     * then shows the keyboard.
     */
    public final void startReply(CommentAdapter commentadapter, CommentEntry commententry)
    {
        if (config == null)
        {
            return;
        }
        EditCommentLayout editcommentlayout = editLayout;
        if (editcommentlayout == null)
        {
            return;
        }
        if (commententry != null)
        {
            // For a reply row, the target id is the reply and the root is its rootId, or "" when
            // rootId is null. For a top-level comment, both ids are the comment's own id.
            if (commentadapter instanceof CommentReplyViewHolder)
            {
                CommentInfo commentinfo = commententry.comment;
                editcommentlayout.setReplyHint(commentinfo.user.name);
                String rootId = commentinfo.rootId;
                editcommentlayout.replyTarget = new EditCommentLayout.ReplyTarget(commentinfo.id, rootId == null ? "" : rootId, commentinfo.user);
            } else
            {
                CommentInfo commentinfo = commententry.comment;
                editcommentlayout.setReplyHint(commentinfo.user.name);
                editcommentlayout.replyTarget = new EditCommentLayout.ReplyTarget(commentinfo.id, commentinfo.id, commentinfo.user);
            }
        }
        ViewUtils.showKeyboardFor(editLayout.commentEditText);
    }

    @Override
    public void onStop()
    {
        LifecycleCallbacks2.onStart(this);
    }

    /**
     * Without config the callback gets false on the main thread. Otherwise it starts a fresh load
     * whose results reach the ServiceBinding holding this callback.
     */
    @Override
    public void refresh(ResultCallback<Boolean> resultcallback3)
    {
        if (config == null)
        {
            postFalse(resultcallback3);
            return;
        }
        ensureCurrentUserId();
        // An empty list gets an EmptyStateRow, which getPrimaryAdapter renders with the comment
        // loading layout while results are pending.
        if (entries.isEmpty())
        {
            clearEntries();
            int k = entries.size();
            EmptyStateRow emptystate = new EmptyStateRow();
            entries.add(emptystate);
            notifier.notifyInserted(k, Collections.singletonList(emptystate));
        }
        ServiceBinding commentloadlistener = new ServiceBinding(this, resultcallback3);
        loadListener = commentloadlistener;
        CommentLoader commentloader = new CommentLoader(service, config, commentloadlistener);
        InitialLoadCallback initialloadcallback = new InitialLoadCallback(commentloader);
        RefreshCallback refreshcallback = new RefreshCallback(commentloader);
        // The loader starts from a clean state, with no mode and no paging cursors.
        commentloader.state = commentloader.pendingState = CommentLoader.LoadMode.NONE;
        commentloader.cursor = null;
        commentloader.nextCursor = null;
        CommentService commentservice = commentloader.service;
        StringRecord stringrecord = commentloader.config;
        // Two requests are made: a LoadCommentsTask with arguments 15 and 1, and
        // loadLatestComments with 15 and 2. Off the start page, only the first reports an error at
        // once; the second is still issued.
        if (!AppUtils.isNewsFeedStartPage())
        {
            initialloadcallback.onError(null);
        } else
        {
            commentservice.commentApi.enqueueCallback(new LoadCommentsTask(commentservice, initialloadcallback, stringrecord, 15, 1));
        }
        commentloader.service.loadLatestComments(refreshcallback, commentloader.config, null, 15, 2);
    }

    @Override
    public void addStateListener(ChildSource.AdapterObserver adapterobserver)
    {
    }

    @Override
    public void removeStateListener(ChildSource.AdapterObserver adapterobserver)
    {
    }

    @Override
    public void attachTo(RecyclerView recyclerview, LinearLayoutManager linearlayoutmanager)
    {
        FeedUtils.attach(this, recyclerview, linearlayoutmanager);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver itemobserver)
    {
        notifier.observers.removeObserver(itemobserver);
    }

    @Override
    public void deactivate()
    {
        if (editLayout != null)
        {
            ItemActionListener itemactionlistener = editListener;
            editLayout.itemActionListeners.remove(itemactionlistener);
        }
    }

    /**
     * Merges the comment row factory, which uses this object in three roles, with a loading item
     * factory for the EmptyStateRow view type.
     */
    @Override
    public ViewHolderFactory getPrimaryAdapter()
    {
        MergedList mergedlist = new MergedList();
        CommentsItemSource commentsitemsource = new CommentsItemSource(this, this, this);
        mergedlist.factories.add(commentsitemsource);
        LoadingItem loadingitem = new LoadingItem(EmptyStateRow.VIEW_TYPE, R.layout.comment_loading);
        mergedlist.factories.add(loadingitem);
        return mergedlist;
    }

    @Override
    public void destroy()
    {
        // Undoes the registration made in onStart.
        EventBus.unregisterQuietly(syncListener);
    }

    @Override
    public ViewHolderFactory getSecondaryAdapter()
    {
        return null;
    }

    @Override
    public void activate()
    {
        LifecycleCallbacks2.onStop(this);
    }

    @Override
    public List<ListItem2> getItems()
    {
        // Returns a copy, so changes by the caller do not reach entries.
        return new ArrayList<>(entries);
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public DelegateManager getController()
    {
        return this;
    }

    @Override
    public void onStart()
    {
        // The sync listener stays registered until destroy.
        EventBus.register(syncListener);
    }

    @Override
    public ControllerMode getState()
    {
        return ControllerMode.LOADED;
    }

    /**
     * i is how many replies are shown inline per comment, and s is the section name stamped on
     * every comment and reply. Example: replyCount 8 with i = 3 adds a preview row for the 5
     * replies not shown.
     */
    public final List<ListEntry> buildEntries(CommentsResponse commentsresponse, int i, String s)
    {
        List<ListEntry> arraylist = new ArrayList<>();
        for (CommentInfo commentinfo : (List<CommentInfo>)(List)commentsresponse.comments)
        {
            commentinfo.section = s;
            CommentEntry commententry = new CommentEntry(commentinfo);
            // A likeStatus of 1 marks the row as liked.
            commententry.liked = commentinfo.likeStatus == 1;
            arraylist.add(commententry);
            if (!commentinfo.replies.isEmpty())
            {
                // The extra slot leaves room for a possible preview row.
                List<ListEntry> arraylist1 = new ArrayList<>(commentinfo.replies.size() + 1);
                for (CommentInfo commentinfo1 : commentinfo.replies)
                {
                    commentinfo1.section = s;
                    CommentEntry replyentry = new ReplyEntry(commentinfo, commentinfo1);
                    replyentry.liked = commentinfo1.likeStatus == 1;
                    arraylist1.add(replyentry);
                }
                if (commentinfo.replyCount > i)
                {
                    // The id of this reply becomes the preview's lastReplyId, which onRowClicked
                    // uses as the point to continue loading replies from.
                    CommentInfo lastReply = (CommentInfo)StringUtils.getFromEnd(commentinfo.replies, 1);
                    arraylist1.add(new LoadMoreSection.RepliesPreview(lastReply.id, commentinfo.replyCount - i, commentinfo));
                }
                arraylist.addAll(arraylist1);
            }
        }
        // A load-more row is added only for the "latest" section, and only when the response says
        // more pages exist.
        if (commentsresponse.paging.hasMore && ("latest").equals(s))
        {
            arraylist.add(new LoadMoreSection.LoadMoreEntry(commentsresponse.paging.lastId));
        }
        return arraylist;
    }

    /**
     * A reply row folding its text changes height, so the row is laid out again.
     */
    public final void handleToggle(CommentReplyViewHolder holder, CommentEntry entry)
    {
        // Does nothing when the row is no longer in the list.
        int i = entries.indexOf(entry);
        if (i >= 0)
        {
            notifier.notifyChanged(i, Collections.singletonList(entry));
        }
    }

    /**
     * Returns the positions, in ascending order, of every row whose comment id equals s, reply
     * rows included. Returns an empty list when none match.
     */
    public final List<Integer> findPositions(String s)
    {
        ArrayList<Integer> arraylist = new ArrayList<>();
        int i = -1;
        for (ListEntry listentry : entries)
        {
            i++;
            if ((listentry instanceof CommentEntry) && ((CommentEntry)listentry).comment.id.equals(s))
            {
                arraylist.add(Integer.valueOf(i));
            }
        }
        return arraylist;
    }

    /**
     * Subscribed to the event bus between onStart and destroy.
     */
    public class SyncListener
    {
        @RuntimeMethodAnnotation
        public void onSyncStatusChanged(SyncStatusEvent event)
        {
            // When the setting is off, the id is cleared, so delete is then offered only for fake
            // authors.
            if (AppUtils.isSettingEnabled())
            {
                ensureCurrentUserId();
            } else
            {
                currentUserId = null;
            }
        }
    }

}
