/*
 * Holds at most one ad item for a feed list and swaps it as ad loads finish. Loads start from
 * three paths: ItemStateListener when the current placeholder turns visible, the controller's
 * refresh, and requestLoad when the current item is stale. loadingPending allows one load at a
 * time, and onAdLoaded clears it. replaceItem reports each swap to the observers at position 0,
 * but only while attached, matching getItemCount and getItems.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class ListStateController implements ChildSource {
   /**
    * Tracks how visible the current item is; it registers itself on each placeholder it creates
    * and drops itself from any item that is no longer current.
    */
   public class ItemStateListener implements WindowVisibilityTracker.IntCallback {
      public boolean visible;

      @Override
      public void onPercentChanged(ListItem2 item, int percent) {
        if(item == currentItem) {
         // Only the change from hidden to visible posts a load, so repeated positive percentages
         // start nothing more; the post runs loadIfVisible later on the main thread.
         if(!visible && percent > 0) {
            visible = true;
            mainHandler.post(() -> this.loadIfVisible());
         }
         else if(visible && percent <= 0) {
            visible = false;
         }
         return;
        }
        // A replaced item can still report here, so the listener removes itself from that item's
        // observers.
        item.helper.observers.remove(this);
      }

      public final void loadIfVisible() {
         AdMobAd item = currentItem;
         // Every condition is checked again because the post runs later, when the item may have
         // been swapped or hidden, or a load may have started.
         if(item != null && item.helper.getVisiblePercent() > 0 && dataSource != null && !loadingPending) {
            loadingPending = true;
            FilterHolder source = dataSource;
            ((AdLoader2)source).load((ad) -> onAdLoaded(ListStateController.this, ad, dataSource));
         }
      }

      public AdMobAd createPlaceholder(FilterHolder source) {
        AdLoader2 loader = (AdLoader2)source;
        // The placeholder takes the loader's config, placement and state listener, and this
        // listener watches its visibility until detachItem removes it.
        PlaceholderTypes item = new PlaceholderTypes(loader.config, loader.placement, loader.stateListener);
        WindowVisibilityTracker tracker = item.helper;
        tracker.observers.put(this, tracker.new IntVisibilityObserver(this));
        return item;
      }
   }

   public AdMobAd currentItem;
   public FilterHolder dataSource;
   public ViewHolderFactory host;
   public boolean attached;
   public boolean loadingPending;
   public final ItemStateListener listener = new ItemStateListener();
   public final DataObserverNotifier observers = new DataObserverNotifier();
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final DelegateManager lifecycleCallbacks = new DelegateManager() {
      @Override
      public void onStop() {
         LifecycleCallbacks2.onStart(this);
      }

      @Override
      public void activate() {
         LifecycleCallbacks2.onStop(this);
      }

      @Override
      public void deactivate() {
         LifecycleCallbacks2.onDestroy(this);
      }

      @Override
      public void refresh(ResultCallback<Boolean> callback) {
         // If a load is already running or there is no data source, nothing starts and the
         // callback gets FALSE.
         if(!loadingPending && dataSource != null) {
            loadingPending = true;
            FilterHolder source = dataSource;
            FilterHolder.Filter filter = (ad) -> {
                  boolean replaced = onAdLoaded(ListStateController.this, ad, dataSource);
                  // When the loaded ad is not shown, because it is null or the current item may
                  // not be replaced, a new placeholder replaces the current item; the callback
                  // then gets TRUE in both cases.
                  if(!replaced) {
                     replaceItem(listener.createPlaceholder(dataSource));
                  }
                  if(callback != null) {
                     callback.onResult(Boolean.TRUE);
                  }
                  return replaced;
            };
            ((AdLoader2)source).load(filter);
            return;
         }
         if(callback != null) {
            callback.onResult(Boolean.FALSE);
         }
      }

      @Override
      public void onPause() {
         LifecycleCallbacks2.onPause(this);
      }

      @Override
      public void onResume() {
         LifecycleCallbacks2.onResume(this);
      }

      @Override
      public void onStart() {
         LifecycleCallbacks2.onShown(this);
      }

      @Override
      public void destroy() {
         LifecycleCallbacks2.onHidden(this);
      }
   };
   public final AdManager fragmentCallbacks = new AdManager.Empty() {
      @Override
      public void requestLoad(AdMobAd item) {
         // Only a stale item that is still current triggers a refresh, posted through
         // MainThread.post.
         if(item.isStale() && item == currentItem) {
            MainThread.post(() -> lifecycleCallbacks.refresh(null));
         }
      }
   };

   public ListStateController(ViewHolderFactory host) {
      super();
      this.host = host;
   }

   // Clears the pending flag and shows the loaded ad when the current item may be replaced.
   public static boolean onAdLoaded(ListStateController controller, AdMobAd ad, FilterHolder source) {
      controller.loadingPending = false;
      if(ad != null) {
         AdMobAd current = controller.currentItem;
         // The current item stays unless it can be replaced and either has no owner or is stale; a
         // replaceable item that has an owner and is not stale keeps its place, and the loaded ad
         // is dropped.
         if(current != null && !(current.canBeReplaced() && (current.owner == null || current.isStale()))) {
            return false;
         }
         controller.replaceItem(ad);
         return true;
      }
      return false;
   }

   @Override
   public ViewHolderFactory getPrimaryAdapter() {
      return host;
   }

   @Override
   public ViewHolderFactory getSecondaryAdapter() {
      return null;
   }

   public final void detachItem(AdMobAd item) {
      if(item instanceof PlaceholderTypes) {
         item.helper.observers.remove(this.listener);
      }
      item.release();
   }

   public final void replaceItem(AdMobAd item) {
      if(this.currentItem != null) {
         AdMobAd previous = this.currentItem;
         // previousState saves the old state before Replaced overwrites it; detaching then removes
         // the placeholder listener and releases the item.
         previous.previousState = previous.state;
         this.currentItem.state = AdMobAd.State.Replaced;
         this.detachItem(this.currentItem);
         this.currentItem = item;
         if(this.attached) {
            // With at most one item, position 0 is the only slot, so a swap is reported as a
            // change and a first item as an insert.
            this.observers.notifyChanged(0, Collections.singletonList(item));
         }
         return;
      }
      this.currentItem = item;
      if(this.attached) {
         this.observers.notifyInserted(0, Collections.singletonList(item));
      }
   }

   @Override
   public int getItemCount() {
      return this.attached && this.currentItem != null ? 1 : 0;
   }

   @Override
   public List<ListItem2> getItems() {
      if(this.attached && this.currentItem != null) {
         return Collections.singletonList(this.currentItem);
      }
      return Collections.emptyList();
   }

   @Override
   public void addStateListener(ChildSource.AdapterObserver stateListener) {
   }

   @Override
   public void removeStateListener(ChildSource.AdapterObserver stateListener) {
   }

   @Override
   public void addListener(DataObserverRegistry.ItemObserver observer) {
      this.observers.observers.add(observer);
   }

   @Override
   public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
      FeedUtils.attach(this, recyclerView, layoutManager);
   }

   @Override
   public void removeListener(DataObserverRegistry.ItemObserver observer) {
      this.observers.observers.remove(observer);
   }

   @Override
   public DelegateManager getController() {
      return this.lifecycleCallbacks;
   }

   @Override
   public ChildSource.ControllerMode getState() {
      return ChildSource.ControllerMode.LOADED;
   }
}
