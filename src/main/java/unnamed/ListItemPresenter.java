/*
 * Base for list item presenters: a subclass supplies the layout id, and this class inflates it,
 * sends clicks to the fragment and sends primary actions to the host. itemCallbacks and itemHost
 * are cast to ItemListFragment, so both must be that type at runtime. The lifecycle and playback
 * hooks are empty defaults for subclasses to override.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListItemPresenter {
    /**
     * Nothing here sets this flag; reset is the only method that clears it.
     */
    public boolean dirty;
    public final ItemHost itemHost;
    public final ItemCallbacks itemCallbacks;
    public final GalleryItem.SourceDetail sourceDetail;

    public interface ItemCallbacks {
    }

    public interface ItemHost {
    }

    public ListItemPresenter(ItemHost itemHost, ItemCallbacks itemCallbacks, GalleryItem.SourceDetail sourceDetail) {
        this.itemHost = itemHost;
        this.itemCallbacks = itemCallbacks;
        this.sourceDetail = sourceDetail;
    }

    public void onDetach() {
    }

    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is inflated with attachToRoot false, so the caller must add it to the parent
        // itself.
        View view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // Every view created here sends its clicks to the fragment's onItemClicked, whichever
        // presenter created it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ItemListFragment) ListItemPresenter.this.itemCallbacks).onItemClicked();
            }
        });
        return view;
    }

    public void onAttach() {
    }

    public void reset() {
        this.dirty = false;
    }

    public String getLabel() {
        // The label is the string form of the source's URI.
        return this.sourceDetail.uri.toString();
    }

    public abstract int getLayoutId();

    public void onPrimaryAction() {
        ((ItemListFragment) this.itemHost).performPrimaryAction();
    }

    /** The page left the screen; pages that play something stop here. */
    public void pausePlayback() {
    }

    /** The page is the one shown; pages that play something start here. */
    public void resumePlayback() {
    }
}
