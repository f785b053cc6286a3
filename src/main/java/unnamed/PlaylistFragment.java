/*
 * Shows one playlist's songs under a collapsing header, with bulk download controls and ad slots
 * in the list. The view model, ad services and list controller are resolved lazily, and the
 * binding made in onCreateView and the controller are held in delegates keyed by the
 * propertyDelegates array. onViewCreated observes the ad slot flow and the view model's state,
 * then asks the view model to load the playlist from getPlaylist. Each state goes through
 * renderState, which updates the list, the song count and the download button. The static helpers
 * route song actions to the view model, permission manager or file sharer.
 */
package unnamed;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.Flow;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.opera.android.custom_views.StylingEpoxyRecyclerView;
import com.opera.android.freemusic.statistics.FreeMusicPlaybackEvent;
import com.opera.android.freemusic2.model.Playlist;
import com.opera.android.freemusic2.ui.StatefulRecyclerView;
import com.opera.android.freemusic2.ui.ads.AdsEpoxyController;
import com.opera.android.freemusic2.ui.playlists.PlaylistEpoxyController;
import com.opera.android.freemusic2.utils.AutoClearedValue;
import com.opera.android.freemusic2.utils.LazyAutoClearedValue;
import com.opera.android.freemusic2.utils.MeasureTime;
import com.opera.mini.pro.R;

import java.util.ArrayList;

public final class PlaylistFragment extends BaseFragment {
    /**
     * Filled in the static block: index 0 describes playlist, 1 binding and 2 epoxyController, and
     * each getter passes its entry to the matching delegate, so the order must match those
     * getters.
     */
    public static final /* synthetic */ KProperty[] propertyDelegates;
    public static final Companion Companion = new Companion(null);

    /**
     * Each Lazy runs its lookup lambda on the first getValue and keeps the result; every lookup
     * goes by type with no qualifier or parameters.
     */
    public final Lazy viewModelLazy = CoroutineBuilders.lazy(new PlaylistViewModelLazy(this, null, null));
    public final Lazy adsFacadeLazy = CoroutineBuilders.lazy(new AdsFacadeLazy(this, null, null));
    public final Lazy settingsLazy = CoroutineBuilders.lazy(new SettingsLazy(this, null, null));
    public final Lazy dialogFactoryLazy = CoroutineBuilders.lazy(new DialogFactoryLazy(this, null, null));
    public final Lazy permissionLazy = CoroutineBuilders.lazy(new PermissionLazy(this, null, null));
    public final ReadWriteProperty playlistProperty = new FragmentArgumentDelegate<>();
    /**
     * Written only in onCreateView, so each getBinding call in this class runs after it: in the
     * listeners registered there and in renderState, which is driven from onViewCreated.
     */
    public final AutoClearedValue bindingProperty = MiscUtils.autoClearedValue(this);
    /**
     * Built on the first getEpoxyController call by EpoxyControllerFactory; onCreateView makes
     * that call when it attaches the controller to the recycler view.
     */
    public final LazyAutoClearedValue epoxyControllerProperty;

    public final AppBarLayout.OnOffsetChangedListener appBarListener;

    public PlaylistFragment() {
        this.epoxyControllerProperty = MiscUtils.lazyAutoClearedValue(this, new EpoxyControllerFactory());
        this.appBarListener = new AppBarLayout.OnOffsetChangedListener() {
            // Cached on the first offset callback; -1 marks it as not read yet.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
                if (this.totalScrollRange == -1) {
                    this.totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // Fraction of the header still expanded: with a range of 200 and an offset of -50,
                // f is 150 / 200 = 0.75, so the header is drawn at 0.75 alpha and the toolbar
                // title at 0.25, crossfading as the bar collapses.
                float f = ((float) (this.totalScrollRange + verticalOffset)) / ((float) this.totalScrollRange);
                ViewGroup headerContainer = PlaylistFragment.bindingOf(PlaylistFragment.this).playlistHeaderContainer;
                Intrinsics.checkNotNullExpressionValue(headerContainer, "binding.playlistHeaderContainer");
                headerContainer.setAlpha(f);
                TextView textView = PlaylistFragment.this.getBinding().playlistToolbarTitle;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.playlistToolbarTitle");
                textView.setAlpha(1 - f);
            }
        };
        // MeasureTime gets this fragment and ForegroundTimeAction, which turns each measured
        // duration into a DjPlaylistInForegroundDuration event.
        ForegroundTimeAction action = ForegroundTimeAction.INSTANCE;
        Intrinsics.checkNotNullParameter(this, "$this$observeForegroundTime");
        Intrinsics.checkNotNullParameter(action, "action");
        new MeasureTime(this, action);
    }

    /**
     * Static accessors used by the anonymous listeners and the static helpers below.
     */
    public static final FragmentDjPlaylistBinding bindingOf(PlaylistFragment fragment) {
        return fragment.getBinding();
    }

    public static final PlaylistEpoxyController epoxyControllerOf(PlaylistFragment fragment) {
        return fragment.getEpoxyController();
    }

    public static final PlaylistViewModel viewModelOf(PlaylistFragment fragment) {
        return fragment.getViewModel();
    }

    public final FragmentDjPlaylistBinding getBinding() {
        return (FragmentDjPlaylistBinding) this.bindingProperty.getValue(this, propertyDelegates[1]);
    }

    public final PlaylistEpoxyController getEpoxyController() {
        return (PlaylistEpoxyController) this.epoxyControllerProperty.getValue(this, propertyDelegates[2]);
    }

    public final Playlist getPlaylist() {
        return (Playlist) this.playlistProperty.getValue(this, propertyDelegates[0]);
    }

    public final PlaylistViewModel getViewModel() {
        return (PlaylistViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SourceProvider3.INSTANCE.reportDefinitions();
        ItemsProvider.INSTANCE.reportDefinitions();
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final FragmentDjPlaylistBinding binding = FragmentDjPlaylistBinding.inflate(inflater);
        // Each registration on a new binding is matched by the removal in onDestroyView, so the
        // listener does not keep updating a discarded view.
        binding.appBarLayout.addOnOffsetChangedListener(this.appBarListener);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The toolbar's navigation button and the home menu item in onOptionsItemSelected
                // both end in ensureLoaded.
                PlaylistFragment.this.ensureLoaded();
            }
        });
        StatefulRecyclerView statefulRecyclerView = binding.statefulRecyclerView;
        Intrinsics.checkNotNullExpressionValue(statefulRecyclerView, "statefulRecyclerView");
        ((StylingEpoxyRecyclerView) statefulRecyclerView.findCachedView(ViewIds.recyclerView)).setController(getEpoxyController());
        // Posted so the collapsing toolbar lays out again on a later pass, once the binding's
        // content is in place.
        binding.collapsingToolbar.post(new Runnable() {
            @Override
            public final void run() {
                binding.collapsingToolbar.requestLayout();
            }
        });
        // Both trailing arguments are half the playlist cover size dimension, for example a 240 px
        // cover gives 120 and 120.
        binding.backdrop.setFactory(new BlurTransformation(25.0F, this.getResources().getDimensionPixelSize(R.dimen.free_music_playlist_cover_size)
                / 2, getResources().getDimensionPixelSize(R.dimen.free_music_playlist_cover_size) / 2));
        binding.setPlaylist(getPlaylist());
        binding.setClickHandler(new ClickHandlerPlaylist(getResources().getDimension(R.dimen.free_music_carousel_item_radius)));
        Intrinsics.checkNotNullExpressionValue(binding, "FragmentDjPlaylistBindin\u2026           this\n        }");
        // Stored before returning, since getBinding reads only this delegate and the app bar
        // listener and click handlers call it later.
        this.bindingProperty.setValue(this, propertyDelegates[1], binding);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener added in onCreateView before super.onDestroyView tears down the
        // view.
        AppBarLayout appBarLayout = getBinding().appBarLayout;
        AppBarLayout.OnOffsetChangedListener listener = this.appBarListener;
        appBarLayout.removeOnOffsetChangedListener(listener);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any other item returns false so other handlers can still consume it.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        ensureLoaded();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Ad slot ranges for the FREE_MUSIC_FEED space; as LiveData observed with the view
        // lifecycle owner, each new set is pushed into the controller only while the view exists.
        Flow<SortedRangeSet<AdSpaceType>> slotCalculatorFlow =
                ((AdsFacade) this.adsFacadeLazy.getValue()).getSlotCalculator(AdSpaceType.FREE_MUSIC_FEED, false);
        Intrinsics.checkNotNullExpressionValue(slotCalculatorFlow, "adsFacade.getSlotCalcula\u2026e.FREE_MUSIC_FEED, false)");
        FlowLiveDataConversions.asLiveData(slotCalculatorFlow).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                SortedRangeSet it = (SortedRangeSet) o;
                AdsEpoxyController controller = PlaylistFragment.epoxyControllerOf(PlaylistFragment.this);
                Intrinsics.checkNotNullExpressionValue(it, "it");
                controller.setSlotCalculator(it);
            }
        });
        // Each view state goes to renderState, again bound to the view lifecycle.
        getViewModel().liveState.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                SongsViewState it = (SongsViewState) o;
                PlaylistFragment fragment = PlaylistFragment.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                PlaylistFragment.renderState(fragment, it);
            }
        });
        // Called after both observers are registered, so the states the load produces reach
        // renderState.
        getViewModel().loadPlaylist(getPlaylist().playlistId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(UtilityHolder $constructor_marker) {
            this();
        }
    }

    static {
        // Property metadata for the three delegates; this order defines the indices the getters
        // use, and epoxyController is registered read-only because it has no setter.
        KProperty[] reasonHistory = new KProperty[3];
        reasonHistory[0] = StringUtils.registerHook(PlaylistFragment.class, "playlist", "getPlaylist()Lcom/opera/android/freemusic2/model/Playlist;",
                0);
        reasonHistory[1] = StringUtils.registerHook(PlaylistFragment.class, "binding",
                "getBinding()Lcom/opera/android/databinding/FragmentDjPlaylistBinding;", 0);
        reasonHistory[2] = StringUtils.registerReadOnlyHook(PlaylistFragment.class, "epoxyController",
                "getEpoxyController()Lcom/opera/android/freemusic2/ui/playlists/PlaylistEpoxyController;", 0);
        propertyDelegates = reasonHistory;
    }

    /**
     * Runs once, on the first getEpoxyController call. The controller gets a synchronous ad
     * provider for the same ad space as the slot calculator, the registry resolved by
     * settingsLazy, and callbacks for downloading and sharing songs, with debug logging turned
     * off.
     */
    final class EpoxyControllerFactory extends Lambda implements Function0 {
        EpoxyControllerFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            AdComponents syncAdProvider = ((AdsFacade) adsFacadeLazy.getValue()).createSyncAdProvider(AdSpaceType.FREE_MUSIC_FEED);
            Intrinsics.checkNotNullExpressionValue(syncAdProvider, "adsFacade.createSyncAdPr\u2026paceType.FREE_MUSIC_FEED)");
            PlaylistEpoxyController controller = new PlaylistEpoxyController(syncAdProvider, (AdFactoryRegistry) settingsLazy.getValue(),
                    new DownloadSongFunction(PlaylistFragment.this), new PlaylistShareSongReference(PlaylistFragment.this));
            controller.setDebugLoggingEnabled(false);
            return controller;
        }
    }

    /**
     * Picks the list's content state. While downloading it calls setContentState$default with the
     * flags false, false, true. An error installs a RetryCallback as the more-click listener, and
     * any other state shows loading. The songs and their count are applied in every case.
     */
    public static final void renderState(PlaylistFragment $this$renderState, SongsViewState state) {
        if (state.isDownloading) {
            StatefulRecyclerView recyclerView = $this$renderState.getBinding().statefulRecyclerView;
            StatefulRecyclerView.setContentState$default(recyclerView, false, false, true, 3);
        } else if (state.error != null) {
            $this$renderState.getBinding().statefulRecyclerView.setOnMoreClickListener(new RetryCallback($this$renderState));
        } else {
            $this$renderState.getBinding().statefulRecyclerView.showLoading();
        }
        $this$renderState.getEpoxyController().setSongs(state.songs);
        int songCount = state.songs.size();
        TextView textView = $this$renderState.getBinding().playlistSongCountLabel;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.playlistSongCountLabel");
        // songCount picks the plural form and is also the format argument, so 1 song and 5 songs
        // get different strings.
        textView.setText($this$renderState.getResources().getQuantityString(R.plurals.dj_playlist_song_count, songCount, Integer.valueOf(songCount)));
        // The download state's ordinal picks the button: 0 shows pause-all with ClickHandler(1,
        // ...), 1 hides the button, 2 shows download-all with ClickHandler(0, ...); any other
        // ordinal throws NoWhenBranchException.
        int ordinal = state.downloadState.ordinal();
        if (ordinal == 0) {
            TextView downloadButton = $this$renderState.getBinding().playlistDownloadButton;
            downloadButton.setOnClickListener(new ClickHandler(1, $this$renderState));
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText($this$renderState.getString(R.string.dj_playlist_pause_all));
        } else if (ordinal == 1) {
            TextView textView3 = $this$renderState.getBinding().playlistDownloadButton;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.playlistDownloadButton");
            textView3.setVisibility(View.GONE);
        } else if (ordinal == 2) {
            TextView downloadButton = $this$renderState.getBinding().playlistDownloadButton;
            downloadButton.setOnClickListener(new ClickHandler(0, $this$renderState));
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText($this$renderState.getString(R.string.dj_playlist_download_all));
        } else {
            throw new NoWhenBranchException();
        }
    }

    /**
     * A Downloaded song is opened from its download item, when the view model has one, and
     * reported as a playback with the song id as a string and DJ_PLAYLIST as source. A NotStarted
     * or Paused song first needs storage permission. Any other state goes straight to the use
     * case's handleSongAction.
     */
    public static final void handleSongEvent(PlaylistFragment $this$handleSongEvent, SongWithDownload songEntity) {
        DownloadState downloadState = songEntity.downloadState;
        if (downloadState instanceof DownloadState.Downloaded) {
            Song song = songEntity.song;
            DownloadItem download = $this$handleSongEvent.getViewModel().getSongDownload(song);
            if (download != null) {
                AppContext.getDownloadManager().openDownload(download, $this$handleSongEvent.requireActivity(), true, false);
                Intrinsics.checkNotNullParameter(song, "song");
                EventBus.dispatchEvent(new FreeMusicPlaybackEvent(String.valueOf(song.songId), FreeMusicSource.DJ_PLAYLIST));
            }
        } else if ((downloadState instanceof DownloadState.NotStarted) || (downloadState instanceof DownloadState.Paused)) {
            PermissionManager permissionManager = (PermissionManager) $this$handleSongEvent.permissionLazy.getValue();
            SongDownloadPermissionAction function = new SongDownloadPermissionAction($this$handleSongEvent, songEntity);
            Intrinsics.checkNotNullParameter(permissionManager, "$this$withWriteExternalStoragePermission");
            Intrinsics.checkNotNullParameter(function, "function");
            // SongDownloadPermissionAction receives the permission result through a
            // BooleanCallbackAdapter; missing_storage_permission is the message resource passed
            // with the request.
            permissionManager.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new BooleanCallbackAdapter(function),
                    R.string.missing_storage_permission);
        } else {
            PlaylistViewModel viewModel = $this$handleSongEvent.getViewModel();
            Intrinsics.checkNotNullParameter(songEntity, "songEntity");
            viewModel.updateSongDownloadUseCase.handleSongAction(songEntity);
        }
    }

    /**
     * Does nothing when the view model has no download item for the song; otherwise the download's
     * location is shared with a QR code from the current activity.
     */
    public static final void showSongDialog(PlaylistFragment $this$showSongDialog, Song song) {
        DownloadItem download = $this$showSongDialog.getViewModel().getSongDownload(song);
        if (download != null) {
            ((FileSharer) $this$showSongDialog.dialogFactoryLazy.getValue()).shareFileWithQr($this$showSongDialog.requireActivity(), null, download.location);
        }
    }

    /**
     * Keeps only songs whose state is Pending or Downloading, in list order, and hands them to the
     * use case's handleSongs; when none match, the empty list is still passed.
     */
    public static final void submitDownloadableSongs(PlaylistFragment $this$submitDownloadableSongs) {
        PlaylistViewModel viewModel = $this$submitDownloadableSongs.getViewModel();
        UpdateSongDownloadUseCase downloadActionHandler = viewModel.updateSongDownloadUseCase;
        Iterable songs = viewModel.state.songs;
        ArrayList destination = new ArrayList();
        for (Object element : songs) {
            DownloadState downloadState = ((SongWithDownload) element).downloadState;
            if ((downloadState instanceof DownloadState.Pending) || (downloadState instanceof DownloadState.Downloading)) {
                destination.add(element);
            }
        }
        downloadActionHandler.handleSongs(destination);
    }
}
