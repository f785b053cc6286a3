/*
 * Declares a paged item source: callers check for more items, read the current list and register
 * listeners for load, refresh and progress events.
 */
package unnamed;

import java.util.List;

public interface DataSource4<T> {
   boolean hasMore();

   List<T> getItems();

   void setListener(DataSource4.DataListener listener);

   void setProgressListener(DataSource4.ProgressListener listener);

   public interface DataListener {
      void onLoaded(boolean allItemsChanged, boolean changedInPlace);

      void onRefresh();
   }

   public interface ProgressListener {
      void onProgress(int ms);
   }
}
