/*
 * ViewPager adapter that builds one page presenter per usable endpoint up front and creates or
 * drops each page's view as the pager asks. Endpoints with a thumbnail URI become video pages,
 * those with only a URI become image pages, and the rest are skipped, so a page position can
 * differ from its endpoint index.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemPagerAdapter extends PagerAdapter {

  public final List<ListItemPresenter> pageViews = new ArrayList<>();
  public final LayoutInflater inflater;

  public ItemPagerAdapter(ListItemPresenter.ItemHost itemHost, ListItemPresenter.ItemCallbacks itemCallbacks,
                          LayoutInflater inflater, List<GalleryItem.SourceDetail> endPoints) {
    this.inflater = inflater;
    for (int i = 0; i < endPoints.size(); i++) {
      GalleryItem.SourceDetail endPoint = endPoints.get(i);
      ListItemPresenter view;
      if (endPoint.thumbUri != null) {
        // Only the first endpoint loads at once, and not on a metered connection.
        boolean wasPlaying = i == 0 && !AppContext.getConnectivityMonitor().getInfo().isMetered();
        view = new VideoPage(itemHost, itemCallbacks, endPoint, wasPlaying);
      } else if (endPoint.uri != null) {
        view = new ImagePage(itemHost, itemCallbacks, endPoint);
      } else {
        continue;
      }
      pageViews.add(view);
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Resets the presenter before detaching its view; the presenter stays in the list, so
    // instantiateItem can build its view again.
    pageViews.get(position).reset();
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return pageViews.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ListItemPresenter page = pageViews.get(position);
    View view = page.createView(inflater, container);
    container.addView(view);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the view itself as the key, so an identity check is enough.
    return view == object;
  }
}
