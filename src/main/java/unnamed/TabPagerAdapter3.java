/*
 * Supplies the three fragments of a file-sharing tab pager: a browse fragment and two list
 * fragments for received and sent files. The Tab enum holds each tab's position and its string,
 * glyph and drawable resource ids. getCount uses the number of constants, and getItem matches a
 * position against each Tab.position. The listener passed to the constructor goes to every
 * fragment, and the received and sent fragments also get callbacks that hold this adapter.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import com.opera.mini.pro.R;

public class TabPagerAdapter3 extends FragmentPagerAdapter {

  public final FileSharingViewModel fragmentFactory;

  public final FilesAdapter.FilesAdapterListener tabListener;


  /**
   * Positions must stay 0, 1 and 2 so they agree with getCount and the branches in getItem; BROWSE
   * carries 0 for its empty title and description because getItem never reads them.
   */
  public enum Tab {
    BROWSE(0,
            R.string.android_nearby_tab_your_files,
            R.string.glyph_your_files_icon,
            R.drawable.android_nearby_browse_empty_icon,
            0, 0),
    RECEIVED(1,
            R.string.android_nearby_tab_received,
            R.string.glyph_tab_received_icon,
            R.drawable.android_nearby_receive_empty_icon,
            R.string.android_nearby_received_empty,
            R.string.android_nearby_sent_empty_desc),
    SENT(2,
            R.string.android_nearby_tab_sent,
            R.string.glyph_tab_sent_icon,
            R.drawable.android_nearby_sent_empty_icon,
            R.string.android_nearby_sent_empty,
            R.string.android_nearby_sent_empty_desc);

    public final int position;
    public final int titleRes;
    public final int glyphRes;
    public final int emptyImageRes;
    public final int emptyTitleRes;
    public final int emptyDescRes;

    private Tab(int position,
                int titleRes,
                int drawableDescriptorRef,
                int emptyImageRef,
                int emptyTitleRes,
                int emptyDescRes) {
      this.position = position;
      this.titleRes = titleRes;
      this.glyphRes = drawableDescriptorRef;
      this.emptyImageRes = emptyImageRef;
      this.emptyTitleRes = emptyTitleRes;
      this.emptyDescRes = emptyDescRes;
    }
  }

  public TabPagerAdapter3(
          FragmentManager fragmentManager,
          FilesAdapter.FilesAdapterListener tabListener,
          FileSharingViewModel fragmentFactory) {
    super(fragmentManager);
    this.tabListener = tabListener;
    this.fragmentFactory = fragmentFactory;
  }

  @Override
  public int getCount() {
    // Adding a constant raises the count, so getItem then needs a matching branch or it throws for
    // that position.
    return Tab.values().length;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // Branches compare with each Tab's stored position rather than its ordinal; any position
    // outside 0 to 2 reaches the exception.
    if (Tab.BROWSE.position == position) {
      BrowseFragment browseFragment = new BrowseFragment();
      browseFragment.sourceFilter = tabListener;
      fragment = browseFragment;
    } else if (Tab.RECEIVED.position == position) {
      // Both list fragments pass black_54 and a final 0 to newInstance; they differ only in their
      // Tab's resources and their callback type.
      ReceivedFilesFragment receiveFragment =
              ReceivedFilesFragment.newInstance(
                      Tab.RECEIVED.emptyImageRes,
                      Tab.RECEIVED.emptyTitleRes,
                      Tab.RECEIVED.emptyDescRes,
                      R.color.black_54,
                      Tab.RECEIVED.glyphRes,
                      0);  receiveFragment.listener = new ReadingListCallbacks(this);
      // Besides the callback set just above, which wraps this adapter, the fragment receives the
      // shared listener.
      receiveFragment.adapterListener = tabListener;
      fragment = receiveFragment;
    } else if (Tab.SENT.position == position) {
      ReceivedFilesFragment sentFragment =
              ReceivedFilesFragment.newInstance(
                      Tab.SENT.emptyImageRes,
                      Tab.SENT.emptyTitleRes,
                      Tab.SENT.emptyDescRes,
                      R.color.black_54,
                      Tab.SENT.glyphRes,
                      0);  sentFragment.listener = new SentTabListener(this);
      sentFragment.adapterListener = tabListener;
      fragment = sentFragment;
    } else {
      // Thrown for any position that matches no Tab.
      throw new IllegalStateException("Unknown index of fragment.");
    }
    return fragment;
  }

}
