package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image gallery of a news gallery item: one page an image or video, in a pager. The page shown
 * plays, the page left pauses; a tap on a page shows or hides its caption.
 */
public class ItemListFragment extends Fragment implements ListItemPresenter.ItemHost, ListItemPresenter.ItemCallbacks {
    /** The gallery's images and videos, one page each. */
    public List<GalleryItem.SourceDetail> sources = new ArrayList<>();
    public List<ListItemPresenter> pages = new ArrayList<>();
    public ViewPager pager;
    public TextView caption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_feed_image_viewer, container, false);
        caption = view.findViewById(R.id.image_viewer_caption);
        pager = view.findViewById(R.id.image_viewer_pager);
        ItemPagerAdapter adapter = new ItemPagerAdapter(this, this, inflater, sources);
        pages = adapter.pageViews;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public int shown;

            @Override
            public void onPageSelected(int position) {
                pages.get(shown).pausePlayback();
                shown = position;
                performPrimaryAction();
            }
        });
        performPrimaryAction();
        return view;
    }

    /** Starts the page shown and puts its title in the caption. */
    public void performPrimaryAction() {
        if (pages.isEmpty()) {
            return;
        }
        ListItemPresenter page = pages.get(pager.getCurrentItem());
        caption.setText(page.sourceDetail.title);
        page.resumePlayback();
    }

    public void onItemClicked() {
        caption.setVisibility(caption.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
