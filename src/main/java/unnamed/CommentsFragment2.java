/*
 * Dialog fragment that shows an article's comments in a recycler list, with a comment editor and
 * pull-to-refresh. onCreate reads the article from the arguments and builds the presenter on the
 * news feed's article loader. onCreateView inflates the layout, wires the editor and the scroll
 * listener into that presenter, starts it, attaches the adapter and begins the first refresh. The
 * spinner is switched off when the presenter's refresh callback fires.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.opera.android.Dimmer;
import com.opera.android.bar.EditCommentLayout;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.mini.pro.R;

public class CommentsFragment2 extends BaseDialogFragment implements FragmentCallbacks {
    public StringRecord operation;
    public StartPageRecyclerView recyclerView;
    public CommentListPresenter presenter;
    public EditCommentLayout commentEditor;
    public SwipeRefreshLayout refreshLayout;
    public DelegateManager refresher;
    public CommentService dataSource;

    public CommentsFragment2() {
        transitionHelper.init();
    }

    /**
     * Does nothing until onCreateView has found the list.
     */
    public static void invalidateDecorations(CommentsFragment2 fragment) {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        operation = (StringRecord) requireArguments().getSerializable("extra_article_operation");
        requireArguments().getBoolean("extra_private_mode");
        // The same loader is kept as dataSource and handed to the presenter as its source.
        CommentService service = dataSource = AppContext.getNewsFacade().getNewsFeed().articleLoader;

        CommentListPresenter commentsPresenter = new CommentListPresenter(service);
        commentsPresenter.addListener(new CommentsUpdateListener(this));
        presenter = commentsPresenter;
    }

    /**
     * Bound to swipe-to-refresh; with no refresher the spinner stops at once, and with one it
     * stays on until the callback reports back, whatever the result.
     */
    public final void refreshComments() {
        if (refresher != null) {
            refreshLayout.setRefreshing(true);
            refresher.refresh(loaded -> refreshLayout.setRefreshing(false));
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the dialog shell, and the comments layout is inflated into its
        // container, so views are looked up from the returned root.
        View fragment = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.fragment_comments, this.container);
        recyclerView = (StartPageRecyclerView) fragment.findViewById(android.R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Children are recycled when the list detaches from the window, which returns their views
        // to the shared pool.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CommentItemDecoration(requireContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commentEditor = (EditCommentLayout) fragment.findViewById(R.id.edit_comment_layout);
        commentEditor.dimmer = (Dimmer) fragment.findViewById(R.id.comment_dimmer);
        commentEditor.setComment(operation);
        commentEditor.showEditIcon = true;
        // The edit icon is made visible only if the text field has no focus at this point.
        if (!commentEditor.commentEditText.hasFocus()) {
            commentEditor.editIcon.setVisibility(View.VISIBLE);
        }
        refreshLayout = (SwipeRefreshLayout) fragment.findViewById(R.id.comments_fragment_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this::refreshComments);
        // The title is set only when the arguments carried an article.
        if (operation != null) {
            titleHolder.getTitleView().setText(operation.value);
        }
        recyclerView.addOnScrollListener(presenter.scrollListener);
        // The presenter is given its edit layout, input listener and config before onStart(); the
        // listener is also added to the editor's action listeners so that edits reach the
        // presenter.
        presenter.editLayout = commentEditor;
        CommentInputListener inputListener = new CommentInputListener(presenter);
        presenter.editListener = inputListener;
        presenter.editLayout.itemActionListeners.add(inputListener);
        presenter.config = operation;
        presenter.onStart();
        // The adapter wraps the presenter's primary adapter in an item group whose policy allows
        // every item.
        StartPageItemsAdapter adapter = new StartPageItemsAdapter(presenter, presenter.getPrimaryAdapter(), new ItemGroup(new AlwaysAllowedPolicy(), null));
        recyclerView.setAdapter(adapter);
        refresher = presenter;
        // The first load starts at once with the spinner showing, and the callback turns the
        // spinner off whether or not anything loaded.
        refreshLayout.setRefreshing(true);
        refresher.refresh(loaded -> refreshLayout.setRefreshing(false));
        return fragment;
    }

    /** What onCreateView registered for its view goes with it, so that a view made again registers anew. */
    @Override
    public void onDestroyView() {
        // The presenter is torn down before the base class releases the view.
        presenter.destroy();
        presenter.deactivate();
        super.onDestroyView();
    }
}
