/*
 * A gallery page presenter that gets its view from the base class, using the image viewer layout
 * given by getLayoutId, and starts loading the page's image into it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.mini.pro.R;

/** A gallery page that shows one image. */
public class ImagePage extends ListItemPresenter {

    public ImagePage(ItemHost itemHost, ItemCallbacks itemCallbacks, GalleryItem.SourceDetail sourceDetail) {
        super(itemHost, itemCallbacks, sourceDetail);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = super.createView(layoutInflater, viewGroup);
        ((AsyncImageView) view.findViewById(R.id.image_viewer_image)).load(getLabel());
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_feed_image_viewer_image_page;
    }
}
