/*
 * Dialog fragment that shows a publisher's videos in a start-page recycler view. onCreateView
 * takes the navigator and favorites model from the main activity's start-page holder and builds a
 * PublisherDataSource that reports titles back through onTitleChanged. It wires that data source
 * through a scroll controller and a processor selector into the adapter, and onViewCreated then
 * asks the data source to refresh. onDestroyView detaches the layout manager and adapter and drops
 * the presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaMainActivity;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.mini.pro.R;

public class VideoPublisherDetailFragment extends BaseDialogFragment implements FragmentCallbacks {
    public final NewsFeedController feedController;
    public VideoPlayer dataSource;
    public PresenterFactory navigator;
    public DelegateManager presenter;
    public StartPageRecyclerView recyclerView;

    public interface TitleListener {
        void onTitle(String str);
    }

    public VideoPublisherDetailFragment() {
        super(R.layout.publisher_detail_fragment, 0);
        AppSetup.init();
        // The news feed controller is fetched once, in the constructor, after AppSetup.init() has
        // run.
        this.feedController = AppContext.getNewsFacade().getNewsFeed();
    }

    public static ChildSource identity(ChildSource source) {
        return source;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The host activity must be OperaMainActivity; any other host makes this cast throw
        // ClassCastException.
        StartPageHolder startPageHolder = ((OperaMainActivity) requireActivity()).startPageHolder;
        this.navigator = startPageHolder.dataSource;
        this.dataSource = startPageHolder.favoritesModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        StartPageRecyclerView startPageRecyclerView = (StartPageRecyclerView) onCreateView.findViewById(R.id.recycler_view);
        this.recyclerView = startPageRecyclerView;
        startPageRecyclerView.addItemDecoration(new MorePublishersSpacingDecoration());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        // Child views are recycled when the recycler is detached, so they return to the recycled
        // pool.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        StartPageHolder startPageHolder = ((OperaMainActivity) requireActivity()).startPageHolder;
        // These are read again here because onCreateView runs before onActivityCreated, and the
        // data source built below needs them.
        this.navigator = startPageHolder.dataSource;
        this.dataSource = startPageHolder.favoritesModel;
        // Title changes from the data source come back through onTitleChanged.
        PublisherDataSource publisherDataSource = new PublisherDataSource(this.feedController, this.navigator, this.dataSource, this::onTitleChanged);
        this.presenter = publisherDataSource;
        // The selector receives a spinner item factory, an item wrapper, a footer bound to the
        // same data source, and that data source's current state.
        DelegatingAdapter delegatingAdapter = new RecyclerScrollController(publisherDataSource, new ProcessorSelector(
                () -> new SingleNodeChain(R.layout.video_detail_spinner), ItemWrapper::new,
                new PublisherFooter(publisherDataSource), publisherDataSource.getState()));
        this.recyclerView.setAdapter(new StartPageItemsAdapter(delegatingAdapter, delegatingAdapter.firstFactory, new ItemGroup(new AlwaysAllowedPolicy(), null)));
        return onCreateView;
    }

    public void onTitleChanged(String str) {
        // A title update is dropped when the fragment is not added or is hidden.
        if (isAdded()) {
            if (!hidden) {
                this.titleHolder.getTextView().setText(str);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        DelegateManager presenter = this.presenter;
        // presenter is null after onDestroyView, so refresh runs only while a view built by
        // onCreateView exists.
        if (presenter != null) {
            presenter.refresh(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The layout manager and adapter are cleared so the recycler no longer references them
            // once the view is destroyed.
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) null);
            this.recyclerView.setAdapter((RecyclerView.Adapter) null);
            this.recyclerView = null;
        }
        // The presenter is dropped with the view; the next onCreateView builds a new one.
        this.presenter = null;
    }
}
