/*
 * A dialog fragment that shows a paged list of messages, caches the shown list in a content
 * provider, and offers one sign-out menu item. onViewCreated first fills the adapter from the
 * cached rows, then calls loadComments for the first page. onCommentsLoaded takes a loaded page:
 * it replaces or extends the list, rewrites the cache and appends a null loading row when more
 * pages exist. View updates such as the empty view and the "no more" toast go through
 * CommentsHandler, which drops messages once the fragment is detached, not added or being removed.
 * The fragment_name string is kept across recreation through arguments or saved state, and it
 * picks the back stack entry to pop on close or sign-out.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.custom_views.CardView;
import com.opera.android.oauth2.OAuth2Account;
import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * Implements ItemActionListener so the comment editor can report queued and finished posts back to
 * this fragment.
 */
public class CommentsFragment extends BaseDialogFragment implements ItemActionListener {

    /**
     * Name of the back stack entry to return to; the value "pop_all" clears the whole back stack
     * instead.
     */
    public String fragmentName;

    public RecyclerView messageList;
    public MessageAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;

    public EditCommentLayout editCommentLayout;
    public View emptyView;
    public View editCommentShade;
    public LinearLayoutManager layoutManager;
    public NewsFeedRepository commentStore;

    public int pageSize;
    public int pageCount;
    /**
     * Set to the lastId of the latest non-empty page's paging info.
     */
    public String nextCursor;

    /**
     * Holds the fragment only weakly; onDestroyView removes any messages still queued on it.
     */
    public final Handler handler = new CommentsHandler(this);

    /**
     * Passes the container layout and the title string to the base dialog, then initializes its
     * transition helper.
     */
    public CommentsFragment() {
        super(R.layout.dialog_fragment_container, R.string.account_user_account_button);
        transitionHelper.init();
    }

    /**
     * Back presses only toggle the title bar's popup; returning true consumes the press, so the
     * fragment stays open.
     */
    @Override
    public boolean onBackPressed() {
        titleHolder.getActiveMode().togglePopup();
        return true;
    }

    /**
     * With flag 0, popBackStack(name, 0) pops every entry above the named one and leaves the named
     * entry on the stack. The "pop_all" branch pops one entry at a time, synchronously, until the
     * count reaches zero.
     */
    public void popBackStack() {
        if ("pop_all".equals(fragmentName)) {
            // Clear all backstack.
            FragmentManager fragmentManager = getParentFragmentManager();
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        } else {
            getParentFragmentManager().popBackStack(fragmentName, 0);
        }
    }

    /**
     * The back stack is popped unless the change came from the UI and the title holder's
     * dismissMode() returns true.
     */
    @Override
    public void onVisibilityChanged(boolean fromUi) {
        if (!fromUi || !titleHolder.dismissMode()) {
            popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds a single sign-out item to the title menu; a selection is handled by
        // SyncLogOutListener.
        titleHolder.createMenu(requireContext(), new SyncLogOutListener(), false).addItem(R.string.sync_log_out_button);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Inflates the account layout into the base dialog's container rather than into the
        // returned view.
        inflater.inflate(R.layout.sync_account, this.container);

        ViewGroup dialog = contentView.findViewById(R.id.dialog_window_root);
        // A CardView root gets the surface colour as its card background; any other root gets the
        // surface drawable instead.
        if (dialog instanceof CardView) {
            ColorStateList color = ContextCompat.getColorStateList(requireContext(),
                    R.color.theme_surface);
            ((CardView) dialog).cardBackground.setColor(color);
        } else {
            dialog.setBackground(ContextCompat.getDrawable(
                    container.getContext(), R.drawable.theme_surface));
        }

        // Saved state wins over arguments, so a recreated fragment reads the name it wrote in
        // onSaveInstanceState; either the arguments or the saved state must therefore hold
        // fragment_name.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        fragmentName = bundle.getString("fragment_name");

        // The repository's context is what later cache queries, deletes and inserts go through.
        commentStore = new NewsFeedRepository(requireContext());

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("fragment_name", fragmentName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        editCommentLayout = view.findViewById(R.id.edit_comment_layout);
        editCommentLayout.dimmer = view.findViewById(R.id.comment_dimmer);
        // Registers this fragment so the comment editor's finished posts reach onPostFinished.
        editCommentLayout.itemActionListeners.add(this);
        emptyView = view.findViewById(R.id.empty_view);
        messageList = view.findViewById(R.id.message_list);
        editCommentShade = view.findViewById(R.id.edit_comment_layout_shade);

        // The list is laid out vertically; LoadMoreScrollListener gets the fragment so its
        // scrolling can act on it.
        layoutManager = new LinearLayoutManager(requireContext());
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(adapterListener);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new LoadMoreScrollListener(this));

        swipeRefresh = view.findViewById(R.id.sync_account_swipe_refresh_layout);
        // A pull-to-refresh asks for the first page again; the empty query makes onCommentsLoaded
        // clear the list before adding the new page.
        swipeRefresh.setOnRefreshListener(() -> {
            loadComments("");
        });

        // Read the messages cached by the last successful load.
        List<CommentItem2> storedComments;
        // Column order here must match NewsFeedRepository.NEWS_COLUMNS and the keys written in
        // onCommentsLoaded; a shift misreads every field.
        Cursor cursor = commentStore.context.getContentResolver().query(
                CommentsContract.CONTENT_URI, NewsFeedRepository.NEWS_COLUMNS, null, null, null);
        // A null cursor is treated as an empty cache.
        if (cursor == null) {
            storedComments = Collections.emptyList();
        } else {
            ArrayList<CommentItem2> comments = new ArrayList<>();
            // On an empty cursor moveToFirst returns false, so the loop is skipped and the list
            // stays empty.
            if (cursor.moveToFirst()) {
                do {
                    int messageType = cursor.getInt(0);
                    String messageId = cursor.getString(1);
                    String entryId = cursor.getString(2);
                    String newsId = cursor.getString(3);
                    String commentId = cursor.getString(4);
                    String replyId = cursor.getString(5);
                    SyncUser user = null;
                    try {
                        String userJson = cursor.getString(6);
                        // Empty or null JSON means no user; JSON that fails to parse also leaves
                        // the user null instead of dropping the row.
                        user = !TextUtils.isEmpty(userJson) ? SyncUser.fromJson(new JSONObject(userJson)) : null;
                    } catch (JSONException e) {
                    }
                    String content = cursor.getString(7);
                    String commentContent = cursor.getString(8);
                    ArrayList<SyncUser> likedUsers;
                    try {
                        // Text that is not a valid JSON array sets likedUsers to null, and the
                        // constructor call then receives an empty list.
                        JSONArray array = new JSONArray(cursor.getString(9));
                        likedUsers = new ArrayList<>(array.length());
                        for (int index = 0; index < array.length(); index++) {
                            likedUsers.add(SyncUser.fromJson(array.getJSONObject(index)));
                        }
                    } catch (JSONException e) {
                        likedUsers = null;
                    }
                    // The count is read as stored, not taken from the size of the parsed list.
                    int likedUserCount = cursor.getInt(10);
                    long timestamp = cursor.getLong(11);
                    String articleTitle = cursor.getString(12);
                    String articleOriginalUrl = cursor.getString(13);
                    CommentItem2 comment = new CommentItem2(messageType, messageId, entryId, newsId,
                            commentId, replyId, user, content, commentContent,
                            likedUsers == null ? Collections.<SyncUser>emptyList() : likedUsers,
                            likedUserCount, timestamp, articleTitle, articleOriginalUrl);
                    comments.add(comment);
                } while (cursor.moveToNext());
            }
            // The cursor is closed only after every row has been copied into CommentItem2 objects.
            cursor.close();
            storedComments = comments;
        }

        // Cached items are shown at once and the empty view is hidden while the fresh load is
        // still running.
        if (!storedComments.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            adapter.items.addAll(storedComments);
            adapter.notifyDataSetChanged();
        } else {
            handler.sendEmptyMessage(HandlerMessage.SHOW_EMPTY_STORE);
        }

        // The first page is fetched whether or not cached items were shown, so a successful load
        // replaces them.
        loadComments("");
    }

    @Override
    public void onDestroyView() {
        // Clears queued handler messages so none reach views that are being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Built once per fragment and handed to the adapter in onViewCreated.
     */
    public MessageAdapter.MessageClickListener adapterListener = new ClickListener(this);

    /** The message list's click listener; MessageAdapter reaches the fragment through it. */
    public static class ClickListener implements MessageAdapter.MessageClickListener {
        public final CommentsFragment fragment;

        public ClickListener(CommentsFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onPostFinished(StringRecord stringRecord, boolean succeeded, CommentInfo commentInfo) {
        // Any finished post closes the editor, whether it succeeded or not.
        hideCommentEditor();
    }

    @Override
    public void onPostQueued(StringRecord stringRecord, CommentInfo commentInfo) {
        //do nothing
    }

    /**
     * Runs only while the editor's text field is enabled: it hides the shade and the editor, drops
     * focus and resets the editor's contents.
     */
    public final void hideCommentEditor() {
        if (!!editCommentLayout.commentEditText.isEnabled()) {
            editCommentShade.setVisibility(View.GONE);
            editCommentLayout.setVisibility(View.GONE);
            editCommentLayout.commentEditText.clearFocus();
            editCommentLayout.reset();
        }
    }

    /**
     * Sign-out confirmation dialog. It is a static class with no reference to the fragment, so it
     * carries fragment_name in its own arguments and repeats the back stack logic of popBackStack.
     */
    public static class SignOutDialogFragment extends UiDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // After recreation the name comes from the state saved below rather than from the
            // arguments.
            Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
            String fragmentName = bundle.getString("fragment_name");

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Either button dismisses the dialog; only the positive button logs out and
                    // pops the back stack.
                    dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // There may be no signed-in account; the toast and the back stack pop
                        // still happen in that case.
                        OAuth2Account account = AppContext.getSyncController().account;
                        if (account != null) {
                            account.logout();
                        }

                        Toast.makeText(getActivity(), R.string.sync_logout_success, Toast.LENGTH_LONG).show();

                        if ("pop_all".equals(fragmentName)) {
                            // Clear all backstack.
                            FragmentManager fragmentManager = getParentFragmentManager();
                            while (fragmentManager.getBackStackEntryCount() > 0) {
                                fragmentManager.popBackStackImmediate();
                            }
                        } else {
                            getParentFragmentManager().popBackStack(fragmentName, 0);
                        }
                    }
                }
            };

            // The builder itself is returned as the dialog, with both buttons sharing one
            // listener.
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(R.string.sync_logout_confirmation_title);
            builder.setMessage(R.string.sync_logout_confirmation_message);
            builder.setPositiveButton(R.string.ok_button, listener);
            builder.setNegativeButton(R.string.cancel_button, listener);
            return builder;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Copies the name from the arguments into saved state so onCreateDialog can read it
            // after recreation.
            outState.putString("fragment_name", getArguments().getString("fragment_name"));
        }
    }

    /**
     * Menu listener; dismiss and show do nothing.
     */
    public class SyncLogOutListener implements PopupMenu.DialogListener {
        @Override
        public void onDismiss() {
        }

        @Override
        public void onShow(PopupMenu.DialogData result) {
        }

        @Override
        public boolean onItemSelected(int itemId) {
            // The current name is passed in the dialog's arguments, because the dialog cannot
            // reach this fragment.
            String fragmentName = CommentsFragment.this.fragmentName;
            SignOutDialogFragment dialog = new SignOutDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fragment_name", fragmentName);
            dialog.setArguments(bundle);
            dialog.showQueued(CommentsFragment.this.requireContext());

            return true;
        }
    }

    /**
     * The weak reference means queued messages do not keep the fragment alive; once it is
     * collected, messages are simply ignored.
     */
    public static class CommentsHandler extends Handler {
        public WeakReference<CommentsFragment> fragmentRef;

        public CommentsHandler(CommentsFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentsFragment fragment = fragmentRef.get();

            if (fragment != null) {
                handleHandlerMessage(fragment, this, msg);
            }

            super.handleMessage(msg);
        }
    }

    /**
     * The guard drops any message that arrives while the fragment is detached, not added or being
     * removed. CHECK_EMPTY shows the empty view through a second message, and only when the
     * adapter has no items. Codes with no case here are ignored.
     */
    public static void handleHandlerMessage(CommentsFragment fragment,
            Handler handler,
            Message msg) {
        if (fragment.isDetached() || !fragment.isAdded() || fragment.isRemoving()) {
            return;
        }

        switch (msg.what) {
            case HandlerMessage.CHECK_EMPTY:
                if (fragment.adapter.getItemCount() == 0) {
                    handler.sendEmptyMessage(HandlerMessage.SHOW_EMPTY_AFTER_SHOW_MESSAGES);
                }
                break;
            case HandlerMessage.SHOW_NO_MORE:
                Toast.makeText(AppContext.context, R.string.comments_no_more_messages, Toast.LENGTH_SHORT)
                        .show();
                // The "no more" toast also removes the trailing loading row, so scrolling no
                // longer shows a spinner.
                fragment.adapter.removeLoadingItem();
                break;
            case HandlerMessage.SHOW_EMPTY_AFTER_SHOW_NONE:
            case HandlerMessage.SHOW_EMPTY_AFTER_SHOW_MESSAGES:
                fragment.emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Codes for Message.what, sent to the fragment's handler; each value must stay distinct for
     * the switch above.
     */
    private static class HandlerMessage {
        static final int CHECK_EMPTY = 0;

        static final int SHOW_NO_MORE = 2;

        static final int SHOW_EMPTY_STORE = 3;

        static final int SHOW_EMPTY_AFTER_SHOW_NONE = 4;
        static final int SHOW_EMPTY_AFTER_SHOW_MESSAGES = 5;
    }

    /**
     * Keeps the query it was created for and holds the fragment only weakly, so a slow request
     * cannot keep a closed fragment alive.
     */
    public static class CommentsLoadCallback implements ChatCallback {
        public final String query;
        public final WeakReference<CommentsFragment> fragmentRef;

        public CommentsLoadCallback(CommentsFragment fragment, String query) {
            fragmentRef = new WeakReference<CommentsFragment>(fragment);
            this.query = query;
        }

        @Override
        public void onFailure() {
            CommentsFragment fragment = fragmentRef.get();

            // A collected fragment makes failure a no-op; otherwise the refresh spinner is
            // stopped.
            if (fragment != null) {
                CommentsFragment.onRefreshDone(fragment);
            }
        }
    }

    /**
     * An empty query means the first page, so the spinner is shown only then; a non-empty query
     * loads a later page without it. When there is no connection, the callback's failure path runs
     * at once and stops the spinner again. Otherwise pending requests are cancelled before the new
     * one is queued.
     */
    public final void loadComments(String query) {
        if (TextUtils.isEmpty(query)) {
            swipeRefresh.setRefreshing(true);
        }

        CommentService commentService = AppContext.getNewsFacade().getNewsFeed().articleLoader;
        CommentsLoadCallback callback = new CommentsLoadCallback(this, query);
        if (commentService == null) {
            throw null;
        }
        if (!AppContext.getConnectivityMonitor().getInfo().isConnected()) {
            callback.onFailure();
        } else {
            commentService.cancelPendingRequests();
            // Reschedule the periodic refresh.
            CommentDebouncer refreshTask = commentService.refreshScheduler;
            // The refresh task's delay is set to the short TTL and its pending runnable is
            // removed; it is posted again only when the task is marked scheduled, so loading never
            // starts an idle refresh.
            refreshTask.delay = CommentService.shortTtl;
            MainThread.mainHandler.removeCallbacks(refreshTask.runnable);
            if (refreshTask.scheduled) {
                MainThread.postDelayed(refreshTask.runnable, refreshTask.delay);
            }
            commentService.commentApi.enqueueCallback(new CommentDetailRequest(commentService, callback, query, 50));
        }
    }

    /**
     * Stops the spinner only while the fragment is still added and not being removed.
     */
    public static void onRefreshDone(CommentsFragment fragment) {
        if (!fragment.isDetached() && fragment.isAdded() && !fragment.isRemoving()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The same lifecycle guard as handleHandlerMessage applies. A first-page result (empty query)
     * clears the list before adding the page, and a later page is appended to it. Either way the
     * cache is then rewritten to match the list.
     */
    public static void onCommentsLoaded(CommentsFragment fragment, CommentPage page, String query) {
        if (!fragment.isDetached() && fragment.isAdded() && !fragment.isRemoving()) {
            fragment.swipeRefresh.setRefreshing(false);
            fragment.adapter.removeLoadingItem();
            if (TextUtils.isEmpty(query)) {
                MessageAdapter messageAdapter = fragment.adapter;
                messageAdapter.items.clear();
                messageAdapter.notifyDataSetChanged();
            }
            List<CommentItem2> messages = page.messages;
            fragment.emptyView.setVisibility(View.GONE);
            MessageAdapter messageAdapter = fragment.adapter;
            messageAdapter.items.addAll(messages);
            messageAdapter.notifyDataSetChanged();

            // Cache the shown messages, leaving out the trailing loading item.
            NewsFeedRepository store = fragment.commentStore;
            MessageAdapter shownAdapter = fragment.adapter;
            // Drops a trailing null loading row from the cached range. For example, [a, b, null]
            // gives end 2, then 1, then 2 after the increment, so [a, b] is stored; an empty list
            // gives end -1, then 0, so nothing is stored.
            int end = shownAdapter.items.size() - 1;
            if (end >= 0 && shownAdapter.items.get(end) == null) {
                end--;
            }
            List<CommentItem2> shownItems = shownAdapter.items;
            end++;
            List<CommentItem2> toStore = Collections.unmodifiableList(shownItems.subList(0, end));
            // Every cached row is deleted first, so the cache holds only the current list; when
            // that list is empty the insert is skipped and the cache stays empty.
            store.context.getContentResolver().delete(CommentsContract.CONTENT_URI, null, null);
            ArrayList<ContentValues> rows = new ArrayList<>();
            for (CommentItem2 item : toStore) {
                ContentValues values = new ContentValues();
                values.put("message_type", Integer.valueOf(item.messageType));
                values.put("message_id", item.messageId);
                values.put("entry_id", item.entryId);
                values.put("news_id", item.newsId);
                values.put("comment_id", item.commentId);
                values.put("reply_id", item.replyId);
                SyncUser user = item.user;
                String userJson;
                if (user != null) {
                    try {
                        userJson = SyncUser.toJson(user).toString();
                    } catch (JSONException e) {
                        userJson = null;
                    }
                } else {
                    userJson = null;
                }
                // A missing user, or one that fails to serialize, is stored as an empty string,
                // which the reader in onViewCreated turns back into no user.
                if (userJson == null) {
                    userJson = "";
                }
                values.put("user", userJson);
                values.put("content", item.content);
                values.put("comment_content", item.commentContent);
                String likedUsersJson = null;
                try {
                    List<SyncUser> likedUsers = item.likedUsers;
                    JSONArray array = new JSONArray();
                    for (SyncUser likedUser : likedUsers) {
                        array.put(SyncUser.toJson(likedUser));
                    }
                    likedUsersJson = array.toString();
                } catch (JSONException e) {
                }
                // A serialization failure stores "[]", so the reader sees an empty liked-user list
                // rather than invalid JSON.
                if (likedUsersJson == null) {
                    likedUsersJson = "[]";
                }
                values.put("liked_users", likedUsersJson);
                values.put("liked_user_count", Integer.valueOf(item.likedUserCount));
                values.put("timestamp", Long.valueOf(item.timestamp));
                values.put("article_title", item.articleTitle);
                values.put("article_original_url", item.articleOriginalUrl);
                rows.add(values);
            }
            if (!rows.isEmpty()) {
                ContentValues[] rowArray = new ContentValues[rows.size()];
                store.context.getContentResolver().bulkInsert(CommentsContract.CONTENT_URI, rows.toArray(rowArray));
            }

            // An empty page shows the empty view if the list is also empty, and otherwise shows
            // the "no more" toast. A non-empty page records its lastId, and when more pages exist
            // it appends a null loading row, which the caching code above leaves out on the next
            // save.
            if (page.messages.isEmpty()) {
                if (fragment.adapter.getItemCount() == 0) {
                    fragment.handler.sendEmptyMessage(HandlerMessage.SHOW_EMPTY_AFTER_SHOW_NONE);
                } else {
                    fragment.handler.sendEmptyMessage(HandlerMessage.SHOW_NO_MORE);
                }
            } else {
                PagingInfo pageInfo = page.pageInfo;
                fragment.nextCursor = pageInfo.lastId;
                if (pageInfo.hasMore) {
                    MessageAdapter loadingAdapter = fragment.adapter;
                    loadingAdapter.items.add(null);
                    loadingAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
