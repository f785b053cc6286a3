/*
 * Binds a feed item whose children scroll in a horizontal RecyclerView served by a
 * MultiTypeAdapter. Subclasses supply the adapter setup, the child model and the reset step. On
 * each bind, adapterObserver is attached to that model, so its change events turn into matching
 * adapter notifications. Item clicks go through a lambda that reads itemClickListener at click
 * time. The nested helpers do two other jobs: one forwards settings writes to a SettingsWriter,
 * and one saves and restores a player panel's repeat mode.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.mediaplayer.IncrementStatEvent;
import com.opera.android.news.social.widget.FeedRecyclerView;
import com.opera.mini.pro.R;

import java.util.Collection;
import java.util.List;

/**
 * Base holder for a feed item that shows its children in a horizontal list.
 */
public abstract class FeedRecyclerHolder extends ListDividerDecoration<List<TaskBase>> {
    public final FeedRecyclerView recyclerView;
    public MultiTypeAdapter<TaskBase<?>> adapter;
    public BindableViewHolder.ViewHolderListener<TaskBase<?>> itemClickListener;

    /**
     * Maps each ItemList2 change onto the matching RecyclerView.Adapter call, so only the affected
     * rows rebind and not the whole list.
     */
    public ItemList2.ChangeListener<TaskBase> adapterObserver = new ItemList2.ChangeListener<TaskBase>() {
        @Override
        public void onChanged() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemsRetained(Collection<? extends TaskBase> collection) {
            // Retained items are treated as a range starting at 0. For example, 3 retained items
            // rebind positions 0 to 2.
            adapter.notifyItemRangeChanged(0, collection.size());

        }

        @Override
        public void onItemAdded(int index, TaskBase item) {
            adapter.notifyItemInserted(index);
        }

        @Override
        public void onItemsAdded(int index, Collection<? extends TaskBase> collection) {
            adapter.notifyItemRangeInserted(index, collection.size());
        }

        @Override
        public void onItemChanged(int index, TaskBase item) {
            // Passing the item as the payload lets the adapter do a partial rebind of that row.
            adapter.notifyItemChanged(index, item);
        }

        @Override
        public void onItemsReplaced(int index, Collection<? extends TaskBase> collection) {
            adapter.notifyItemRangeChanged(index, collection.size());
        }

        @Override
        public void onItemRemoved(int index) {
            adapter.notifyItemRemoved(index);
        }

        @Override
        public void onRangeRemoved(int start, int length) {
            adapter.notifyItemRangeRemoved(start, length);
        }
    };

    /**
     * Runs initAdapter from inside this constructor, so any field initializers of the subclass
     * have not run yet when initAdapter is called.
     */
    public FeedRecyclerHolder(View view, int left, int right) {
        super(view, left, right);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Returns the child views to the recycled pool when the RecyclerView is detached from its
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);
        // In right-to-left layouts the list is reversed, so the first child sits at the right
        // edge.
        layoutManager.setReverseLayout(ViewUtils.isRtl(recyclerView));
        recyclerView.setLayoutManager(layoutManager);
        SectionDividerDecoration dividerDecoration = new SectionDividerDecoration();
        dividerDecoration.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new MultiTypeAdapter<>();
        adapter.attachListener = itemClickListener;
        // Runs after the adapter exists but before it is attached, so subclasses can register view
        // types first.
        initAdapter();
        recyclerView.setAdapter(adapter);
    }

    public abstract void initAdapter();

    public abstract ExpandableAdapter getFeedModel();

    public abstract void resetFeed();

    @Override
    public boolean shouldDrawDivider() {
        // Only TimedRequest items draw a divider. The check also switches recycler
        // selection on or off as a side effect.
        if (item instanceof TimedRequest) {
            // One value does two jobs: it turns recycler selection on or off, and it decides
            // whether the divider is drawn.
            boolean expanded = ((TimedRequest) item).isRunning();
            recyclerView.setSelectionEnabled(expanded);
            return expanded;
        }
        return false;
    }

    @Override
    public void notifySelected() {
        super.notifySelected();
        // After the base selection handling, the visible child holders are refreshed so they show
        // the new selection state.
        recyclerView.updateVisibleHolders(recyclerView.getVisibleHolders());
    }

    @Override
    public boolean isSelectable() {
        // Always reports the holder as selectable, but switches off selection inside the child
        // list.
        recyclerView.setSelectionEnabled(false);
        return true;
    }

    @Override
    public void bind(TaskBase<List<TaskBase>> item, boolean correspondUpdated) {
        // A false flag means this is a new item rather than an update of the current one. The feed
        // is then reset and scrolled back to its first child.
        if (!correspondUpdated) {
            resetFeed();
            recyclerView.scrollToPosition(0);
        }

        // Clearing first stops repeated binds from stacking observers on the same model. It also
        // drops any other listener registered on that model.
        getFeedModel().listeners.clear();
        getFeedModel().listeners.add(adapterObserver);
        adapter.items = getFeedModel();
        adapter.notifyDataSetChanged();
        // The lambda reads itemClickListener when a click happens, so a listener set after bind
        // still gets clicks, and a null listener is ignored.
        adapter.attachListener =
                (object, holder, payload, eventType) -> {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(object, holder, payload, eventType);
                    }
                };
    }

    /**
     * A marker type with no methods; onLongSet casts the owner's listener of this type to
     * PlaybackController.ControlsListener.
     */
    public interface FeedItemClickable {
    }

    /**
     * Forwards control calls to the store and reports seeks made from the bar.
     */
    public class PlaybackCallbacks implements SettingsValueListener {

        public final PlaybackBinding owner;

        /**
         * Each callback below writes through to the given SettingsWriter and returns true to
         * report the write as handled.
         */
        public PlaybackCallbacks(PlaybackBinding playbackBinding) {
            owner = playbackBinding;
        }

        @Override
        public boolean onIntSet(
                SettingsWriter TextStyler, int key) {
            TextStyler.putInt(key);
            return true;
        }

        @Override
        public boolean onLongSet(
                SettingsWriter TextStyler,
                int key,
                long value) {
            // The seek stat is posted only when the owner has a listener. That listener must also
            // be a ControlsListener, or the cast throws ClassCastException.
            FeedItemClickable feedItemClickable = owner.listener;

            if (feedItemClickable != null) {
                PlaybackController.ControlsListener controlsListener =
                        (PlaybackController.ControlsListener) feedItemClickable;
                IncrementStatEvent.postStat(IncrementStatEvent.Stat.SeekFromBar);
            }

            // The value is written whether or not a listener exists.
            TextStyler.putLong(key, value);
            return true;
        }

        @Override
        public boolean onBooleanSet(
                SettingsWriter TextStyler,
                boolean key) {
            TextStyler.putBoolean(key);
            return true;
        }

        @Override
        public boolean onBooleanCleared(
                SettingsWriter TextStyler,
                boolean key) {
            TextStyler.clearBoolean(key);
            return true;
        }
    }

    /**
     * Turns the panel's repeat mode off and later restores the saved value.
     */
    public static class ToggleHelper {
        public final PlayerControlPanel player;
        /**
         * True while the repeat override is active, meaning pause has run and resume has not.
         */
        public boolean enabled;
        public int savedRepeat;

        public ToggleHelper(PlayerControlPanel player) {
            this.player = player;
        }

        /**
         * Does nothing unless pause ran first. It puts back the repeat mode saved at that time.
         */
        public void resume() {
            if (!enabled) {
                return;
            }
            enabled = false;
            Checks.checkNotNull(player.controller);
            player.repeatMode = savedRepeat;
            if (player.controller.isActive()) {
                player.refresh();
            }
            player.refresh();
        }

        /**
         * The early return makes a second pause a no-op, so the saved value is not overwritten by
         * 0. For example, with repeat 2, pause saves 2 and sets 0, a second pause returns at once,
         * and resume sets 2 again.
         */
        public void pause() {
            if (enabled) {
                return;
            }
            enabled = true;
            savedRepeat = player.repeatMode;
            Checks.checkNotNull(player.controller);
            player.repeatMode = 0;
            if (player.controller.isActive()) {
                player.refresh();
            }
            player.refresh();
        }
    }
}
