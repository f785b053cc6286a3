/*
 * Builds the theater list in code. A VideoTheaterRecyclerView with a linear layout shows a
 * RelatedFeedAdapter for mediaItem, fed by the news facade's feed controller and the host's start
 * page holder. The list's listener ties this fragment to that adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.OperaMainActivity;
import com.opera.android.startpage.video.views.VideoFragment;
import com.opera.android.startpage.video.views.VideoTheaterRecyclerView;

/** The video theater page: the opened feed video, its publisher and the related videos. */
public class VideoTheaterFragment extends VideoFragment {
    /**
     * Must be set before onCreateView, since the adapter is built around it.
     */
    public VideoCard mediaItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be OperaMainActivity, otherwise the cast throws.
        StartPageHolder holder = ((OperaMainActivity) getActivity()).startPageHolder;
        RelatedFeedAdapter feedAdapter = new RelatedFeedAdapter(mediaItem, AppContext.getNewsFacade().getFeedController(),
                holder.dataSource, null, holder.favoritesModel, null, new ItemMaskTracker(), null);
        VideoTheaterRecyclerView list = new VideoTheaterRecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new StartPageItemsAdapter(feedAdapter, feedAdapter.getPrimaryAdapter(),
                new ItemGroup(new AlwaysAllowedPolicy())));
        // The listener gets both the fragment and the adapter.
        list.listener = new VideoTheaterAdapterListener(this, feedAdapter);
        return list;
    }
}
