/*
 * Wires the speed-dial favorites grid. The constructor builds an adapter over the favorite
 * manager's speed dial folder and attaches it to the recycler view. start() then installs drag
 * handling, the plus and folder buttons, a change listener and bus subscriptions. start must run
 * before dragging works, because the drag listener reads the drag controller lazily and only start
 * assigns it. Bus events open the edit or add-to-speed-dial fragments or mark items removed.
 * Change notifications add or remove the plus button according to the feature gate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.favorites.BaseFavoritesAdapterListener;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.FavoriteRecyclerView;
import com.opera.android.favorites.PlusButtonFavoritePressedEvent;

import java.util.ArrayList;

public class FavoritesController {

   public final FavoriteDataListener adapterListener;
   public final FavoriteAdapter favoritesModel;
   public final ChangeNotifier lifecycle;
   public DragHandler dragController;
   public final GridDragLayout favoritesProvider;
   public final FavoriteRecyclerView recyclerView;
   public final FavoritesController.FavoritesEventHandler eventListener = new FavoritesController.FavoritesEventHandler();
   public final FavoriteDragListener touchHelper;
   public DragItemAdapter<FavoriteItem> itemAdapter;


   public FavoritesController(Context context, FavoriteRecyclerView recyclerView, GridDragLayout favoritesProvider, ChangeNotifier lifecycle) {
      this.favoritesProvider = favoritesProvider;
      this.recyclerView = recyclerView;
      this.lifecycle = lifecycle;
      FavoriteManager manager = AppContext.getFavoriteManager();
      this.favoritesModel = new FavoriteAdapter(context, manager, ((SavedPageHolder)manager).speedDialFolder);
      this.adapterListener = new FavoriteDataListener(this.favoritesModel);
      this.recyclerView.setAdapter(this.favoritesModel);
      // The supplier reads dragController each time it is called, so it sees the controller
      // assigned later in start(). Before start it yields null.
      this.touchHelper = new FavoriteDragListener(context, () -> this.dragController);
   }

   public void start() {
      this.favoritesModel.listener = this.touchHelper;
      FavoriteDragItemSource itemSource = new FavoriteDragItemSource(this.recyclerView);
      this.itemAdapter = new DragItemAdapter<>(itemSource, FavoriteDragPolicy.INSTANCE);
      ItemTapListener2 tapListener = new ItemTapListener2(this.recyclerView, this.favoritesProvider);
      // The tap listener also serves as drag controller and receives the drag item adapter built
      // just above.
      this.dragController = tapListener;
      ((DragHandler)tapListener).adapter = this.itemAdapter;
      ((BaseChangeNotifier)this.lifecycle).listeners.add(this.adapterListener);
      if(((BaseChangeNotifier)this.lifecycle).enabled) {
         FavoriteAdapter model = this.favoritesModel;
         boolean featureEnabled = FeatureGate.isFeatureEnabled();
         // plusEnabled flips only once. The button itself is added only if the feature gate is
         // open; later gate changes go through FavoriteDataListener.
         if(!model.plusEnabled) {
            model.plusEnabled = true;
            if(featureEnabled) {
               model.addPlusButton();
            }
         }
      }

      FavoriteAdapter model = this.favoritesModel;
      // The folder flag keeps the folder button from being added a second time by this block.
      if(!model.folderEnabled) {
         model.folderEnabled = true;
         model.addFolderButton();
      }

      // The handler methods below receive bus events only from this point.
      EventBus.register(this.eventListener);
   }

   public class FavoritesEventHandler {

      @RuntimeMethodAnnotation
      public void onFavoriteEdit(BaseFavoritesAdapterListener.FavoriteEditEvent event) {
         FavoriteItem item = event.favorite;
         if(item instanceof LocalFavoriteItem) {
            LocalFavoriteItem localItem = (LocalFavoriteItem)item;
            FavoriteEditFragment fragment = new FavoriteEditFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("favorite-id", localItem.getId());
            fragment.setArguments(arguments);
            ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
            builder.mode = ShowFragmentOperation.Mode.Add;
            EventBus.dispatchEvent(builder.build());
         }

      }

      @RuntimeMethodAnnotation
      public void onFavoriteRemove(BaseFavoritesAdapterListener.FavoriteRemoveEvent event) {
         FavoriteItem item = event.favorite;
         FreeMusicFooterItem.ItemState removed = FreeMusicFooterItem.ItemState.REMOVED;
         if(item.state != removed) {
            item.state = removed;
            FreeMusicFooterItem.ItemStateListener listener = item.stateListener;
            if(listener != null) {
               listener.onItemState(item, removed);
            }
         }

         item.notifyRemoved();
      }

      @RuntimeMethodAnnotation
      public void onPlusButtonPressed(PlusButtonFavoritePressedEvent event) {
         // While the static flag is set, further presses do nothing. This handler only sets the
         // flag and never clears it.
         if(!AddToSpeedDialFragment.active) {
            AddToSpeedDialFragment.active = true;
            Iterable tabs = AppContext.getTabManager().tabs;
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();

            // urls and titles are filled together, so index i in both lists describes the same
            // bookmarkable tab.
            for(Tab tab : (Iterable<Tab>)tabs) {
               if(tab.canBeBookmarked()) {
                  urls.add(tab.getUrl());
                  titles.add(tab.getTitle());
               }
            }

            Bundle arguments = new Bundle();
            arguments.putStringArrayList("urls", urls);
            arguments.putStringArrayList("titles", titles);
            AddToSpeedDialFragment fragment = new AddToSpeedDialFragment();
            fragment.setArguments(arguments);
            ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(fragment);
            builder.mode = ShowFragmentOperation.Mode.Add;
            EventBus.dispatchEvent(builder.build());
         }

      }
   }

   /**
    * Keeps the plus button in step with the feature gate on each data change.
    */
   public static class FavoriteDataListener implements ChangeNotifier.Listener {

      public final FavoriteAdapter adapter;


      public FavoriteDataListener(FavoriteAdapter adapter) {
         this.adapter = adapter;
      }

      @Override
      public void onDataChanged() {
         if(FeatureGate.isFeatureEnabled()) {
            this.adapter.addPlusButton();
         } else {
            this.adapter.removePlusButton();
         }

      }
   }
}
