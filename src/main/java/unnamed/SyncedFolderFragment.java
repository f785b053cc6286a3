/*
 * Inflates the synced favorites grid, finds the top-level container whose id equals root_id, looks
 * up entry_id inside it, and binds a FavoriteAdapter to the folder found; onDestroyView
 * unregisters that adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.favorites.FavoriteRecyclerView;
import com.opera.mini.pro.R;

/**
 * Shows the favorites of one synced folder, found by "entry_id" under the top-level synced
 * folder with "root_id".
 */
public class SyncedFolderFragment extends BaseFragment {
    public FavoriteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.synced_favorites_grid, container, false);
        FavoriteRecyclerView recyclerView = root.findViewById(R.id.favorite_recycler_view);
        // requireArguments throws when the fragment was created without arguments.
        Bundle args = requireArguments();
        // The favorite manager must be a SavedPageHolder here, or the cast throws.
        SavedPageHolder holder = (SavedPageHolder) AppContext.getFavoriteManager();
        for (FavoriteContainer device : holder.topLevelItems) {
            if (device.getId() == args.getLong("root_id")) {
                FavoriteItem folder = device.findById(args.getLong("entry_id"));
                // If no container matches or the entry is missing or not a folder, the grid gets
                // no adapter and adapter stays null.
                if (folder instanceof FavoriteFolder) {
                    adapter = new FavoriteAdapter(getContext(), holder, (FavoriteFolder) folder);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Clearing the field after unregistering means a repeated onDestroyView finds null and
            // does not unregister again.
            adapter.unregister();
            adapter = null;
        }
        super.onDestroyView();
    }
}
