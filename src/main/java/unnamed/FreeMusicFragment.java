/*
 * Shows the free-music feed as a list driven by an Epoxy controller, which is fed
 * FreeMusicViewModel state, ad slots, and song download and sharing actions. Collaborators such as
 * the view model, ads facade, permission manager, file sharer and image factory come from Lazy
 * delegates built on the *Lazy function classes. onCreate fetches a PageViewModel from the
 * activity; onViewCreated wires the event bus, observers and first load; onDestroyView undoes the
 * bus registration and the scroll tracker. Views are found through an id cache that is emptied
 * whenever the view may be gone. The static access$ methods are how observers and callbacks reach
 * the fragment.
 */
package unnamed;

import com.airbnb.epoxy.EpoxyVisibilityTracker;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingEpoxyRecyclerView;
import com.opera.android.freemusic.statistics.FreeMusicPlaybackEvent;
import com.opera.android.freemusic2.events.CountryChangedEvent;
import com.opera.android.freemusic2.ui.StatefulRecyclerView;
import com.opera.android.freemusic2.ui.main.FreeMusicEpoxyController;
import com.opera.android.freemusic2.utils.LazyAutoClearedValue;
import com.opera.android.startpage.events.ShowNewsOfflineSnackEvent;
import com.opera.mini.pro.R;

import java.util.HashMap;

public final class FreeMusicFragment extends ContentFragment {
    /**
     * Property reference passed to the auto-cleared value as the key for epoxyController; index 0
     * is its only entry.
     */
    public static final KProperty[] PROPERTIES = {PropertyReferences.create(FreeMusicFragment.class, "epoxyController", "getEpoxyController()Lcom/opera/android/freemusic2/ui/main/FreeMusicEpoxyController;", 0)};
    public static final Companion Companion = new Companion(null);
    /**
     * Id-to-View cache used by findCachedView. It is created on the first lookup and cleared in
     * onPausedHook and onDestroyView, so views of a destroyed hierarchy are not returned.
     */
    public HashMap viewCache;
    /**
     * Yields the AdFactoryRegistry handed to the Epoxy controller.
     */
    public final Lazy dynamicLinkHelper$delegate = CoroutineBuilders.lazy(new DynamicLinkHelperLazy(this, null, null));
    /**
     * Yields the FileSharer used by showSongMenu.
     */
    public final Lazy actionHandler$delegate = CoroutineBuilders.lazy(new ActionHandlerLazy(this, null, null));
    /**
     * Shared with the activity: onCreate fetches it from the activity's ViewModelStore, and
     * onViewCreated throws if it is still unset.
     */
    public PageViewModel newsViewModel;
    /**
     * Yields the PermissionManager that asks for storage permission before a download.
     */
    public final Lazy permissionHelper$delegate = CoroutineBuilders.lazy(new PermissionHelperLazy(this, null, null));
    public final Lazy adsFacade$delegate = CoroutineBuilders.lazy(new AdsFacadeLazy(this, null, null));
    /**
     * Yields the FreeMusicViewModel returned by getViewModel.
     */
    public final Lazy viewModelHolder$delegate = CoroutineBuilders.lazy(new ViewModelLazy(this, null, null));
    public final Lazy imageConfig$delegate = CoroutineBuilders.lazy(new ImageConfigLazy(this, null, null));
    public final CountryChangeListener eventListener = new CountryChangeListener();
    public final EpoxyVisibilityTracker scrollListener = new EpoxyVisibilityTracker();
    /**
     * Built by ControllerProvider on first access and tied to this fragment through
     * lazyAutoClearedValue.
     */
    public final LazyAutoClearedValue<FreeMusicEpoxyController> epoxyController = MiscUtils.lazyAutoClearedValue(this, new ControllerProvider());

    /**
     * These static bridges let the observer, listener and callback objects reach the fragment's
     * getters and handlers.
     */
    public static final FreeMusicEpoxyController access$controllerOf(FreeMusicFragment fragment) {
        return fragment.getEpoxyController();
    }

    public static final FreeMusicViewModel access$viewModelOf(FreeMusicFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void access$renderState(FreeMusicFragment fragment, CountryNewsViewState state) {
        // There are four outcomes. Loading sets the loading content state. No error shows loading.
        // An error with songs present shows loading and posts an offline snack. An error with no
        // songs installs a RefreshAction on the list. Example: an error with 3 songs gives the
        // snack case.
        if (state.loading) {
            StatefulRecyclerView.setContentState$default((StatefulRecyclerView) fragment.findCachedView(ViewIds.statefulRecyclerView), false, false, true, 3);
        } else if (state.error == null || !state.songs.isEmpty()) {
            // Inside this branch an error implies songs are present, so the else case is exactly
            // an error plus existing songs.
            if (state.error == null || state.songs.isEmpty()) {
                ((StatefulRecyclerView) fragment.findCachedView(ViewIds.statefulRecyclerView)).showLoading();
            } else {
                ((StatefulRecyclerView) fragment.findCachedView(ViewIds.statefulRecyclerView)).showLoading();
                EventBus.post(new ShowNewsOfflineSnackEvent(new NewsRetryFunction(fragment)));
            }
        } else {
            ((StatefulRecyclerView) fragment.findCachedView(ViewIds.statefulRecyclerView)).setOnMoreClickListener(new RefreshAction(fragment));
        }
        // Data is pushed to the controller in every case, so already loaded songs stay listed
        // alongside an error.
        fragment.getEpoxyController().setData(state.country, state.news, state.songs);
    }

    public static final void access$onDownloadSong(FreeMusicFragment fragment, SongWithDownload songEntity) {
        DownloadState downloadState = songEntity.downloadState;
        // A downloaded song opens straight from the download manager and posts a playback
        // statistics event carrying the song id.
        if (downloadState instanceof DownloadState.Downloaded) {
            Song song = songEntity.song;
            DownloadItem downloadItem = fragment.getViewModel().downloadSong(song);
            // With no DownloadItem for the song, nothing is opened and no event is posted.
            if (downloadItem != null) {
                AppContext.getDownloadManager().openDownload(downloadItem, fragment.requireContext(), true, false);
                Intrinsics.checkNotNullParameter(song, "song");
                EventBus.post(new FreeMusicPlaybackEvent(String.valueOf(song.songId), FreeMusicSource.FREE_MUSIC));
            }
        } else if (downloadState instanceof DownloadState.NotStarted ? true : downloadState instanceof DownloadState.Paused) {
            PermissionManager permissionManager = (PermissionManager) fragment.permissionHelper$delegate.getValue();
            SongPermissionFunction songPermissionFunction = new SongPermissionFunction(fragment, songEntity);
            Intrinsics.checkNotNullParameter(permissionManager, "$this$withWriteExternalStoragePermission");
            Intrinsics.checkNotNullParameter(songPermissionFunction, "function");
            permissionManager.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new BooleanCallbackAdapter(songPermissionFunction), R.string.missing_storage_permission);
        } else {
            // Every other download state is handed to updateSongDownloadUseCase.
            FreeMusicViewModel viewModel = fragment.getViewModel();
            Intrinsics.checkNotNullParameter(songEntity, "songEntity");
            viewModel.updateSongDownloadUseCase.execute(songEntity);
        }
    }

    public static final void access$showSongMenu(FreeMusicFragment fragment, Song song) {
        // Only songs with a DownloadItem can be shared, via shareFileWithQr with the file
        // location; otherwise nothing happens.
        DownloadItem downloadItem = fragment.getViewModel().downloadSong(song);
        if (downloadItem != null) {
            FileSharer fileSharer = (FileSharer) fragment.actionHandler$delegate.getValue();
            Context requireContext = fragment.requireContext();
            fileSharer.shareFileWithQr(requireContext, null, downloadItem.location);
        }
    }

    public FreeMusicFragment() {
        // Passes the fragment_freemusic layout to ContentFragment.
        super(R.layout.fragment_freemusic);
    }

    public final FreeMusicEpoxyController getEpoxyController() {
        // Reads the controller through the auto-cleared value keyed by PROPERTIES[0].
        return this.epoxyController.getValue(this, PROPERTIES[0]);
    }

    public final FreeMusicViewModel getViewModel() {
        return (FreeMusicViewModel) this.viewModelHolder$delegate.getValue();
    }

    /**
     * Event-bus subscriber that reloads feed data whenever the country changes. onViewCreated
     * registers it and onDestroyView unregisters it.
     */
    public final class CountryChangeListener {
        public CountryChangeListener() {
        }

        @RuntimeMethodAnnotation
        public final void onCountryChanged(CountryChangedEvent countryChangedEvent) {
            Intrinsics.checkNotNullParameter(countryChangedEvent, "event");
            FreeMusicFragment.access$viewModelOf(FreeMusicFragment.this).loadData();
        }
    }

    /**
     * Returns the view with this id from the cache or from the current root view. It returns null
     * without caching when there is no root view yet. A null from findViewById is stored, but
     * being null it triggers another lookup next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both reportDefinitions calls run before super.onCreate.
        SourceProvider3.INSTANCE.reportDefinitions();
        ItemsProvider.INSTANCE.reportDefinitions();
        super.onCreate(bundle);
        ViewModelStore source = requireActivity().getViewModelStore();
        ViewModelProvider.NewInstanceFactory viewModelFactory = new ViewModelProvider.NewInstanceFactory();
        // Scoped to the activity's ViewModelStore, so fragments of that activity share the same
        // PageViewModel instance. NewInstanceFactory needs a public no-argument constructor.
        ViewModel viewModel = new ViewModelProvider(source, viewModelFactory).get(PageViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requir…iesViewModel::class.java)");
        this.newsViewModel = (PageViewModel) viewModel;
    }

    /**
     * Factory for the Epoxy controller, invoked by the auto-cleared value. It needs an attached
     * context, because requireContext throws otherwise.
     */
    private final class ControllerProvider extends Lambda implements Function0 {
        public ControllerProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            Context requireContext = FreeMusicFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // Ad provider for the FREE_MUSIC_FEED space; onViewCreated feeds the slot calculator
            // for the same space to the controller.
            AdComponents createSyncAdProvider = ((AdsFacade) FreeMusicFragment.this.adsFacade$delegate.getValue()).createSyncAdProvider(AdSpaceType.FREE_MUSIC_FEED);
            Intrinsics.checkNotNullExpressionValue(createSyncAdProvider, "adsFacade.createSyncAdPr…paceType.FREE_MUSIC_FEED)");
            AdFactoryRegistry adFactoryRegistry = (AdFactoryRegistry) FreeMusicFragment.this.dynamicLinkHelper$delegate.getValue();
            AsyncImageView.DrawableFactory imageConfig = (AsyncImageView.DrawableFactory) FreeMusicFragment.this.imageConfig$delegate.getValue();
            FreeMusicFragment sut = FreeMusicFragment.this;
            // The song download and song menu callbacks route back into this fragment. The
            // country, album, artist and playlist callbacks go to PlaylistNavigator.INSTANCE.
            FreeMusicEpoxyController freeMusicEpoxyController = new FreeMusicEpoxyController(requireContext, createSyncAdProvider, adFactoryRegistry, imageConfig, new SongDownloadReference(sut), new SongMenuReference(FreeMusicFragment.this), new CountrySelectionRef(PlaylistNavigator.INSTANCE), new CountryClickReference(PlaylistNavigator.INSTANCE), new CountryBannerHandler(PlaylistNavigator.INSTANCE), new AlbumClickFunction(PlaylistNavigator.INSTANCE), new ArtistOpenFunction(PlaylistNavigator.INSTANCE), new PlaylistViewFunction(PlaylistNavigator.INSTANCE), new PlaylistOpenFunction(PlaylistNavigator.INSTANCE));
            freeMusicEpoxyController.setDebugLoggingEnabled(false);
            return freeMusicEpoxyController;
        }
    }

    @Override
    public void onPausedHook() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View createContentView() {
        // The null check below throws if the recycler view cannot be found, for example before the
        // view exists.
        StylingEpoxyRecyclerView stylingEpoxyRecyclerView = (StylingEpoxyRecyclerView) findCachedView(ViewIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(stylingEpoxyRecyclerView, "recyclerView");
        return stylingEpoxyRecyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Pairs with unregisterQuietly in onDestroyView.
        EventBus.register(this.eventListener);
        StylingEpoxyRecyclerView trackedView = (StylingEpoxyRecyclerView) findCachedView(ViewIds.recyclerView);
        scrollListener.attach(trackedView);
        ((StylingEpoxyRecyclerView) findCachedView(ViewIds.recyclerView)).setController(getEpoxyController());
        FreeMusicViewModel viewModel = getViewModel();
        // Observers use the view lifecycle owner, so they stop when the view is destroyed; each
        // new state goes through renderState.
        viewModel.liveState.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object state) {
                FreeMusicFragment.access$renderState(FreeMusicFragment.this, (CountryNewsViewState) state);
            }
        });
        // loadData runs on every view creation, after the controller and the state observer are in
        // place.
        viewModel.loadData();
        // Ad slot positions for the feed arrive as a Flow, which is converted to LiveData and
        // pushed into the controller.
        Flow<SortedRangeSet<AdSpaceType>> slotCalculator = ((AdsFacade) this.adsFacade$delegate.getValue()).getSlotCalculator(AdSpaceType.FREE_MUSIC_FEED, false);
        Intrinsics.checkNotNullExpressionValue(slotCalculator, "adsFacade.getSlotCalcula\u2026e.FREE_MUSIC_FEED, false)");
        FlowLiveDataConversions.asLiveData(slotCalculator).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object slotCalculator) {
                FreeMusicFragment.access$controllerOf(FreeMusicFragment.this).setSlotCalculator((SortedRangeSet<AdSpaceType>) slotCalculator);
            }
        });
        StylingEpoxyRecyclerView recyclerView3 = (StylingEpoxyRecyclerView) findCachedView(ViewIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "recyclerView");
        PageViewModel pageViewModel = this.newsViewModel;
        // The page listeners are handled by NewsStateListener with the recycler view, and only
        // while the view lifecycle is at least RESUMED.
        if (pageViewModel != null) {
            ListenerList<ActionHandler> listenerList = pageViewModel.listeners;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
            AppUtils2.observeWithLifecycle(listenerList, viewLifecycleOwner, Lifecycle.State.RESUMED, new NewsStateListener(this, recyclerView3));
            return;
        }
        // Reached only if onCreate never set newsViewModel. It throws
        // UninitializedPropertyAccessException, so the throw null never executes.
        Intrinsics.throwUninitializedPropertyAccessException("newsViewModel");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Detaching happens before super.onDestroyView and before the cache is cleared, while the
        // recycler view can still be looked up.
        StylingEpoxyRecyclerView trackedView = (StylingEpoxyRecyclerView) findCachedView(ViewIds.recyclerView);
        scrollListener.detach(trackedView);
        EventBus.unregisterQuietly(this.eventListener);
        super.onDestroyView();
        // Clearing after super means later lookups start from the next view hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Empty holder; the DefaultConstructorMarker parameter is unused.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
