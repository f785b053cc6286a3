/*
 * Android fragment that shows one start page in a StartPageRecyclerView. onCreate builds the
 * NewsViewFactory and fetches the activity-scoped PageViewModel, and onViewCreated needs both.
 * onViewCreated builds the page's sections through pageComponentsBuilder, takes the
 * DelegateManager presenter from them, and wires the layout manager, animator, scroll listeners,
 * adapter, scroll tracking and refresh handling. The start, resume, pause and stop callbacks
 * forward to the presenter, pageState and scrollListener, and resume runs the pause steps in
 * reverse. onDestroyView detaches the list and destroys the presenter, and each use of the
 * presenter outside onViewCreated checks it for null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.startpage.layout.feed_specific.NewsPagePopupController;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.android.startpage.layout.page_layout.NewsCategoryLinearLayoutManager;
import com.opera.android.startpage_v2.ScrollPositionTracker;
import com.opera.mini.pro.R;

public final class StartPageFragment extends ContentFragment {
    public final DiscoverItemBase page;
    public final ItemModelFactory pageComponentsBuilder;
    public final NewsPageViewElements pageViewElements;
    public PageViewModel viewModel;
    public final SubscriptionHolder inFeedItemsRepository;
    public DelegateManager presenter;
    public NewsViewFactory sectionsFactory;
    public final Activity2 scrollListener = new Activity2();
    public StartPageRecyclerView recyclerView;
    public final ItemStateController pageState = new ItemStateController();

    /**
     * Passes a null repository with mask 8, so the constructor substitutes the shared one from
     * AppContext.
     */
    public static final StartPageFragment newInstance(
            DiscoverItemBase page,
            ItemModelFactory pageComponentsBuilder,
            NewsPageViewElements pageViewElements) {
        return new StartPageFragment(page, pageComponentsBuilder, pageViewElements, null, 8);
    }

    public StartPageFragment(
            DiscoverItemBase page,
            ItemModelFactory pageComponentsBuilder,
            NewsPageViewElements pageViewElements,
            SubscriptionHolder inFeedItemsRepository,
            int i) {
        super(R.layout.start_page_tab);
        // bit 8 of the mask selects the shared default repository
        SubscriptionHolder inFeedItemsRepository2;
        // The shared repository is created on first use and then reused by every fragment built
        // through this path. Without bit 8, the caller's argument is kept as it is.
        if ((i & 8) != 0) {
            if (AppContext.inFeedItemsRepository == null) {
                AppContext.inFeedItemsRepository = new SubscriptionHolder();
            }
            inFeedItemsRepository2 = AppContext.inFeedItemsRepository;
            Intrinsics.checkNotNullExpressionValue(inFeedItemsRepository2, "App.getInFeedItemsRepository()");
        } else {
            inFeedItemsRepository2 = inFeedItemsRepository;
        }
        // These checks run after the substitution, so a null repository fails only when bit 8 is
        // clear.
        Intrinsics.checkNotNullParameter(page, "page");
        Intrinsics.checkNotNullParameter(pageComponentsBuilder, "pageComponentsBuilder");
        Intrinsics.checkNotNullParameter(pageViewElements, "pageViewElements");
        Intrinsics.checkNotNullParameter(inFeedItemsRepository2, "inFeedItemsRepository");
        this.page = page;
        this.pageComponentsBuilder = pageComponentsBuilder;
        this.pageViewElements = pageViewElements;
        this.inFeedItemsRepository = inFeedItemsRepository2;
    }

    @Override
    public View createContentView() {
        // recyclerView is assigned in onViewCreated, so this returns null until that method has
        // run.
        return recyclerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because onViewCreated passes it to pageComponentsBuilder. It shares pageState
        // and scrollListener with the rest of the fragment.
        this.sectionsFactory = new NewsViewFactory(
                pageViewElements.carouselsRecycledViewPool,
                page.getId(),
                pageState,
                new EmptyPlaceholder(),
                new ObserverList(),
                pageViewElements.videoManager,
                scrollListener,
                pageViewElements.settingsButtonAnimateDelegate
        );
        FragmentActivity requireActivity = requireActivity();
        PageViewModelFactory pageViewModelFactory = new PageViewModelFactory();
        // The ViewModel comes from the activity's ViewModelStore. Fragments of the same activity
        // that ask for PageViewModel therefore get one instance, and it outlives this fragment's
        // views.
        ViewModel pageViewModel = new ViewModelProvider(requireActivity.getViewModelStore(), pageViewModelFactory).get(PageViewModel.class);
        Intrinsics.checkNotNullExpressionValue(pageViewModel, "ViewModelProvider(requir…iesViewModel::class.java)");
        this.viewModel = (PageViewModel) pageViewModel;
    }

    @Override
    public void onDestroyView() {
        // The scroll listener and the adapter are detached before the presenter is destroyed.
        // Otherwise the adapter, whose ItemGroup holds the presenter, would stay on the list.
        RecyclerView recyclerView = (StartPageRecyclerView) requireView().findViewById(R.id.start_page_recycler_view);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setAdapter(null);
        DelegateManager presenter = this.presenter;
        if (presenter != null) {
            presenter.destroy();
        }
        // Cleared so that lifecycle and refresh calls made after this point skip the destroyed
        // presenter until onViewCreated sets a new one.
        this.presenter = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Sets the flag the fragment manager checks after a lifecycle callback.
        super.onPause();
        // Pause runs the presenter's deactivate and then its onPause, followed by scrollListener
        // and pageState. onResume runs the same steps in reverse order.
        DelegateManager delegateManager = this.presenter;
        if (delegateManager != null) {
            delegateManager.deactivate();
        }
        DelegateManager delegateManager2 = this.presenter;
        if (delegateManager2 != null) {
            delegateManager2.onPause();
        }
        scrollListener.onPause();
        pageState.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageState.resume();
        scrollListener.onResume();
        final DelegateManager delegateManager = this.presenter;
        if (delegateManager != null) {
            delegateManager.onResume();
        }
        final DelegateManager delegateManager2 = this.presenter;
        if (delegateManager2 != null) {
            delegateManager2.activate();
        }
        StartPageRecyclerView startPageRecyclerView = requireView().findViewById(R.id.start_page_recycler_view);
        Intrinsics.checkNotNullExpressionValue(startPageRecyclerView, "requireView().findViewBy…start_page_recycler_view)");
        Intrinsics.checkNotNullParameter(startPageRecyclerView, "startPageRecyclerView");
        // Posted to the view, so the scroll-position work runs later on the UI thread, after
        // onResume has returned.
        startPageRecyclerView.post(new RunnableWrapper(new ScrollPositionRunnable(new ScrollPositionHelper(startPageRecyclerView))));
    }

    @Override
    public void onPausedHook() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts after the fragment does and, in onStop, stops before it.
        DelegateManager delegateManager = this.presenter;
        if (delegateManager != null) {
            delegateManager.onStart();
        }
    }

    @Override
    public void onStop() {
        DelegateManager delegateManager = this.presenter;
        if (delegateManager != null) {
            delegateManager.onStop();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle bundle) {
    	Intrinsics.checkNotNullParameter(view, "view");
	    View findViewById = view.findViewById(R.id.start_page_recycler_view);
	    Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.start_page_recycler_view)");
	    recyclerView = (StartPageRecyclerView) findViewById;
        final ViewGroup viewGroup = view.findViewById(R.id.new_articles_toast_on_bottom);
        final ListenerDispatcher listenerDispatcher = new ListenerDispatcher();
	    NewsFeedToastController.ToastGate toastGate = new NewsFeedToastController.ToastGate() {
		    @Override
		    public final boolean isSuppressed() {
			    // Returns true while the list can still scroll upward, meaning it is not at the
			    // top. The toast controller receives this as its suppression check.
			    return recyclerView.canScrollVertically(-1);
		    }
	    };
	    final Runnable runnable = new Runnable() {
		    @Override
		    public final void run() {
			    // Given to the toast controller as the action that jumps the list back to the
			    // first item.
			    recyclerView.scrollToPosition(0);
		    }
	    };
	    final NewsFeedToastController newsFeedToastController = new NewsFeedToastController(viewGroup, toastGate, runnable);

	    final Context context = this.requireContext();
        final LinearLayoutManager linearLayoutManager = new NewsCategoryLinearLayoutManager(context);
        // With this set, the layout manager recycles its children when the RecyclerView is
        // detached from the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        final InFeedItemsHolder inFeedItemsHolder = new InFeedItemsHolder(this.inFeedItemsRepository, this.page.getId());
        ChildSource source = this.pageComponentsBuilder.createModel(this.page, this.sectionsFactory);
        Intrinsics.checkNotNullExpressionValue(source, "pageComponentsBuilder.bu…on(page, sectionsFactory)");
        // createModel builds the page's sections, and withConfig wraps them with the scroll
        // dispatcher, the in-feed items and the main-page flag. The presenter, the adapter and
        // attachTo all use the wrapped result.
        ChildSource masterSection = this.pageComponentsBuilder.withConfig(source, this.sectionsFactory, listenerDispatcher, inFeedItemsHolder, this.page.isMainPage);
        Intrinsics.checkNotNullExpressionValue(masterSection, "pageComponentsBuilder.wr…page.isMainPage\n        )");
        this.presenter = masterSection.getController();
	    recyclerView.setLayoutManager(linearLayoutManager);
        ArticleItemAnimator.Timing createTiming = ArticleItemAnimator.createTiming(getResources());
        ArticleItemAnimator articleItemAnimator = new ArticleItemAnimator(createTiming, 1);
        recyclerView.setItemAnimator(articleItemAnimator);
        recyclerView.addItemDecoration(new ColoredGapDecoration());
	    // listenerDispatcher is passed both to withConfig and to the list, so the same object the
	    // sections were configured with receives the list's scroll events.
	    recyclerView.addOnScrollListener(listenerDispatcher);
	    recyclerView.addOnScrollListener(newsFeedToastController);
        SheetController coordinator = this.pageViewElements.uiCoordinator;
        NewsPagePopupController newsPagePopupController = new NewsPagePopupController(coordinator);
        recyclerView.addOnScrollListener(newsPagePopupController);
        // scrollListener is the listener that onPause and onResume drive and that onDestroyView
        // removes.
        recyclerView.addOnScrollListener(scrollListener);
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        DelegateManager presenter = this.presenter;
        // ItemGroup joins pageState with the presenter just taken from masterSection. The adapter
        // receives it together with that section's primary ViewHolderFactory.
        ItemGroup pageContext = new ItemGroup(pageState, presenter);
        final ChildSource itemSources = masterSection;
        Intrinsics.checkNotNullParameter(pageContext, "pageContext");
        Intrinsics.checkNotNullParameter(itemSources, "masterSection");
        StartPageItemsAdapter adapter = new StartPageItemsAdapter(itemSources, itemSources.getPrimaryAdapter(), pageContext);
        recyclerView.setAdapter(adapter);
	    StartPageRecyclerView startPageRecyclerView = recyclerView;
	    PageViewModel pageViewModel = this.viewModel;
	    if (pageViewModel == null) {
		    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
		    throw null;
	    }
	    LifecycleOwner source2 = this.getViewLifecycleOwner();
	    Intrinsics.checkNotNullExpressionValue(source2, "viewLifecycleOwner");
	    // Registered on the view lifecycle rather than the fragment's, so this observation ends
	    // with the current view.
	    ScrollPositionTracker tracker = new ScrollPositionTracker(startPageRecyclerView, linearLayoutManager, pageViewModel, page, source2);
	    LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
	    Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
	    lifecycleOwner.getLifecycle().addObserver(tracker);
	    PageViewModel pageViewModel1 = this.viewModel;
	    if (pageViewModel1 == null) {
		    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
		    throw null;
	    }
	    StartPageRecyclerView startPageRecyclerView1 = recyclerView;
	    String key = this.page.getId();
	    Intrinsics.checkNotNullExpressionValue(key, "page.id");
	    // RefreshCallback starts a refresh through the current presenter. ListActionHandler
	    // receives it together with the view model, the list and the page id as key.
	    Function1<PageRefreshListener, Unit> function1 = (Function1) new RefreshCallback();
	    ListActionHandler dispatcher = new ListActionHandler(pageViewModel1, startPageRecyclerView1, key, function1);
	    PageViewModel pageViewModel2 = this.viewModel;
	    if (pageViewModel2 == null) {
		    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
		    throw null;
	    }
	    ListenerList pageListeners = pageViewModel2.listeners;
	    LifecycleOwner source3 = this.getViewLifecycleOwner();
	    Intrinsics.checkNotNullExpressionValue(source3, "viewLifecycleOwner");
	    // The dispatcher is subscribed to the view model's listeners through the view lifecycle
	    // owner, with RESUMED as the state argument.
	    AppUtils2.observeWithLifecycle(pageListeners, source3, Lifecycle.State.RESUMED, dispatcher);
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Attached last, once the layout manager and the adapter are in place.
        itemSources.attachTo(recyclerView, linearLayoutManager);
    }

    /**
     * Performs the same steps as RefreshCallback.invoke, for callers that hold a fragment. A null
     * fragment throws NullPointerException through the bare throw null.
     */
    public static final void refreshPageListener(StartPageFragment fragment, PageRefreshListener listener) {
	    if (fragment == null) {
		    throw null;
	    }
	    // The listener hears that a refresh started before the presenter is checked. With no
	    // presenter, for example after onDestroyView, it gets onRefreshStarted but no refresh call
	    // follows.
	    listener.onRefreshStarted();
        DelegateManager presenter = fragment.presenter;
        if (presenter != null) {
		    presenter.refresh(new StartPageRefreshResult(fragment, listener));
	    }
    }

	/**
	 * Kotlin Function1 of arity one, handed to ListActionHandler. It reads the enclosing
	 * fragment's presenter each time it is invoked, so it uses whichever presenter is current.
	 */
	private final class RefreshCallback extends Lambda implements Function1 {

		RefreshCallback() {
			super(1);
		}

		@Override
		public final java.lang.Object invoke(final Object argument) {
			final PageRefreshListener listener = (PageRefreshListener) argument;
			Intrinsics.checkNotNullParameter(listener, "listener");
			StartPageFragment fragment = StartPageFragment.this;
			listener.onRefreshStarted();
			DelegateManager presenter = fragment.presenter;
            if (presenter != null) {
				presenter.refresh(new StartPageRefreshResult(fragment, listener));
			}
			return Unit.INSTANCE;
		}
	}
}
