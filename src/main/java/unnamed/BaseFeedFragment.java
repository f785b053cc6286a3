/*
 * Feed fragment that turns recycler view selection on and off as the page is shown, hidden or
 * reloaded, loads item continuations and handles clicks on clip items. Hiding the page or starting
 * a load disables selection, then calls dispatchPendingUpdates, which tells every ItemListener
 * item it is pending. requestItems wraps the caller's listener so that selection comes back once
 * the load ends, but only while the fragment is still active. loadItemContinuation flags the
 * continuation item with 16 while it loads, then replaces it with the loaded items whose ids are
 * not already in the list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFeedFragment extends NewsFeedFragment {
    /**
     * Set once at construction from a SystemUtils check.
     */
    public boolean autoRefresh;

    public BaseFeedFragment() {
        this.autoRefresh = SystemUtils.isYouTubeInstalled();
    }

    /**
     * Calls FeedHelper.onFeedHidden first, then onPending on each item that is an ItemListener.
     * Other items are skipped.
     */
    public void dispatchPendingUpdates() {
        FeedHelper.onFeedHidden();
        for (TaskBase<?> content : getItems()) {
            if (content instanceof TaskBase.ItemListener) {
                ((TaskBase.ItemListener) content).onPending();
            }
        }
    }

    /** Shows the page over the feed, as a click on a clip item does. */
    public void openPage(BaseFragment page) {
        BaseDialogFragment.showFragment(page);
    }

    @Override
    public void onShow() {
        recyclerView.setSelectionEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so this value replaces whatever the superclass assigned there.
        item_count = 3;
    }

    @Override
    public void onHide() {
        recyclerView.setSelectionEnabled(false);
        // Selection is disabled before items are told they are pending, matching the order used in
        // requestItems.
        dispatchPendingUpdates();
    }

    @Override
    public void loadItemContinuation(TaskBase<VideoInfo> item) {
        // Flag 16 marks the item as loading. Both callbacks clear it, so an error does not leave
        // the item flagged.
        item.setFlag(16);

        getItems().bind(item, new ExpandableAdapter.ExpandableAdapterListener() {
            @Override
            public void onError(int code, String message) {
                item.clearFlag(16);
            }

            @Override
            public void onItemsLoaded(List<TaskBase<?>> loadeds) {
                item.clearFlag(16);

                // Keeps only loaded items whose id is not already in the list. For example, a list
                // holding ids a and b, given loaded ids a and c, keeps just c.
                List<TaskBase<?>> newLoadeds = new ArrayList<>(loadeds.size());
                for (TaskBase<?> loaded : loadeds) {
                    // Look for an item with the same key already in the list
                    Iterator iterator = ((ArrayList) getItems().items).iterator();
                    TaskBase<?> existing;
                    do {
                        if (!iterator.hasNext()) {
                            existing = null;
                            break;
                        }
                        existing = (TaskBase<?>) iterator.next();
                    } while (!loaded.id.equals(existing.id));
                    boolean alreadyExist = existing != null;
                    if (!alreadyExist) newLoadeds.add(loaded);
                }

                // indexOf gives -1 if the item has already left the list, and then nothing
                // changes. If every loaded item was a duplicate, the continuation item is removed.
                // Otherwise the new items take its place.
                int loadPos = getItems().indexOf(item);
                if (loadPos >= 0) {
                    if (newLoadeds.isEmpty()) {
                        getItems().remove(item);
                    } else {
                        getItems().replaceAt(loadPos, newLoadeds);
                    }
                }
            }
        });
    }

    @Override
    public MultiTypeAdapter<TaskBase<?>> createAdapter() {
        return new MultiTypeAdapter<TaskBase<?>>(getItems()) {
            @Override
            public BindableViewHolder<TaskBase<?>> onCreateViewHolder(
                    ViewGroup parent, int viewType) {

                BindableViewHolder<TaskBase<?>> rlt =
                        super.onCreateViewHolder(parent, viewType);
                if (rlt instanceof HostAwareViewHolder) {
                    HostAwareViewHolder holder = (HostAwareViewHolder) rlt;
                    PageFactory.Host host = BaseFeedFragment.this.host;
                    // A null host gives the holder a null owner. Otherwise the host is cast to the
                    // PageBuilder wrapper and its wrapped page supplies the owner.
                    holder.setHost(host == null ? null : ((PageFactory.PageBuilder.Wrapper) host).wrapped.getOwner());
                }

                return rlt;
            }
        };
    }

    @Override
    public void onItemClick(BindableViewHolder<TaskBase<?>> holder, View view, TaskBase<?> data, String action) {
        // Clicks on these three clip view types are handled here. Data of these types is treated
        // as a Slot.
        if (holder.getItemViewType() == 12289
                || holder.getItemViewType() == 12290
                || holder.getItemViewType() == 12299
        ) {
            Slot slot = (Slot) data;
            switch (action) {
                case "holder":
                    // The "holder" action opens a ClipDetailFragment for the slot and reports a
                    // click. A null slot does nothing.
                    if (slot == null) {
                        break;
                    }

                    BaseDialogFragment.showFragment(PageFactory.PageBuilder.create(new ClipDetailFragment(slot)));
                    AppContext.getNewsFacade().getFeedBackend().reportArticleTimeOnPage(slot, "click", "post_list_cinema");
                    break;
                case "jump_clip_user":
                    break;
                case "jump_board":
                    Board board = slot.data.board;
                    break;
                case "video_close_sound":
                    // Sound toggles are reported with the same "post_list_cinema" source as
                    // clicks.
                    AppContext.getNewsFacade().getFeedBackend().reportArticleTimeOnPage(slot, "close_sound", "post_list_cinema");
                    break;
                case "video_open_sound":
                    AppContext.getNewsFacade().getFeedBackend().reportArticleTimeOnPage(slot, "open_sound", "post_list_cinema");
                    break;
                case "share":
                    // Each share action passes the activity, the slot and the "post_list_cinema"
                    // source to its NotificationHelper method.
                    NotificationHelper.shareToSystem(getActivity(), slot, "post_list_cinema");
                    break;
                case "post_share":
                    NotificationHelper.showShareSheet(getActivity(), slot, "post_list_cinema");
                    break;
                case "facebook":
                    NotificationHelper.shareToFacebook(getActivity(), slot, "post_list_cinema");
                    break;
                case "whatsapp":
                    NotificationHelper.shareToWhatsapp(getActivity(), slot, "post_list_cinema");
                    break;
                default: break;
            }
        }

        // The superclass sees every click, including those already handled above.
        super.onItemClick(holder, view, data, action);
    }

    @Override
    public void requestItems(ExpandableAdapter.ExpandableAdapterListener listener) {
        // Turns selection off before reloading, but only if the fragment is active and selection
        // is on, so pending items are notified once.
        if (isActive()) {
            if (recyclerView.selectionEnabled) {
                recyclerView.setSelectionEnabled(false);
                dispatchPendingUpdates();
            }
        }

        ExpandableAdapter.ExpandableAdapterListener listener2 = new ExpandableAdapter.ExpandableAdapterListener() {
            @Override
            public void onError(int code, String message) {
                // Results that arrive after the fragment is inactive are dropped, including the
                // forward to the caller. Selection is restored through a post to the view, so it
                // runs later on the UI thread.
                if (!isActive()) return;
                getView().post(this::restoreSelection);
                // The caller's listener is forwarded
                if (listener != null) listener.onError(code, message);
            }

            @Override
            public void onItemsLoaded(List<TaskBase<?>> loadeds) {
                if (!isActive()) return;
                // restoreSelectionAfterLoad does the same as restoreSelection: both re-check
                // isActive because the post may run after the fragment stops being active.
                getView().post(this::restoreSelectionAfterLoad);
                // The caller's listener is called on success as well.
                if (listener != null) listener.onItemsLoaded(loadeds);
            }

            public void restoreSelection() {
                if (!isActive()) return;
                recyclerView.setSelectionEnabled(true);
            }

            public void restoreSelectionAfterLoad() {
                if (!isActive()) return;
                recyclerView.setSelectionEnabled(true);
            }
        };

        // The wrapping listener is passed through a NewsFeedReloadCallback built with this
        // fragment.
        getItems().loadInitial(new NewsFeedReloadCallback(this, listener2));
    }

    @Override
    public void registerViewTypes(MultiTypeAdapter<TaskBase<?>> adapter) {
        super.registerViewTypes(adapter);

        // Adds factories for two of the clip view types, after the superclass's own registrations.
        adapter.registerFactory(12289, ClipPostHolder.FACTORY);
        adapter.registerFactory(12290, ClipImageHolder.FACTORY);
    }
}
