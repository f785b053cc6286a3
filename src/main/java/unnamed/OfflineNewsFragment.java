/*
 * Fragment listing downloaded offline news articles. It starts and cancels downloads through a
 * view model and switches between the progress, content, empty and no-connection states. The view
 * model is created in onCreate, views are bound in onCreateView, and onViewCreated observes
 * content updates that feed onContentUpdate. Progress updates and content updates share the
 * downloadFinished field, which decides whether the progress view animates out before the list is
 * shown. The action bar offers delete, which clears stored data on the io scheduler, and settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.google.android.material.appbar.AppBarLayout;
import com.opera.android.ShowFragmentOperation;
import com.opera.android.custom_views.OfflineNewsDownloadButtonView;
import com.opera.android.file_sharing.customviews.CircularProgressView;
import com.opera.android.news.offline.OfflineNewsDownloadService;
import com.opera.android.news.offline.OfflineNewsProgressView;
import com.opera.android.news.offline.stats.OfflineNewsArticleOpenedEvent;
import com.opera.android.news.offline.stats.OfflineNewsClearedEvent;
import com.opera.android.news.offline.stats.OfflineNewsOpenEvent;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.List;
import androidx.core.content.ContextCompat;

public class OfflineNewsFragment extends OfflineReadingPageFragment {

    /**
     * Offline news preference file, read for received_initial_content and
     * offline_download_over_wifi.
     */
    public final SharedPreferences prefs;
    public final DispatcherProvider dispatcherProvider;
    public final ActionProvider actionProvider;
    public final OfflineNewsPageViewModelFactory viewModelFactory;
    /**
     * Null until onCreate, so cancelDownload and startDownload check it first.
     */
    public OfflineNewsPageViewModel viewModel;
    public RecyclerView recyclerView;
    public View contentContainer;
    public View emptyView;
    public View noConnectionImage;
    public OfflineNewsDownloadButtonView downloadButtonView;
    public OfflineNewsProgressView progressView;
    /**
     * Null means no download is being tracked. FALSE is set on every progress update, and TRUE
     * once a status 0 or 1 update marks the download finished.
     */
    public Boolean downloadFinished;
    /**
     * Persisted flag, set the first time a non-empty content list arrives.
     */
    public boolean receivedInitialContent;
    public final NewsAdapter.ItemClickListener itemClickListener = OfflineNewsFragment::openArticle;
    /**
     * Field initializers run in order, so itemClickListener must be declared before this line, or
     * the adapter would receive null.
     */
    public final NewsAdapter adapter = new NewsAdapter(this.itemClickListener);

    /**
     * Supplies the delete and settings actions. Their ids are the ones passed to setActionEnabled.
     */
    public static class ActionProvider implements ModeActionsBinder.ActionProvider, DropdownPopup.ItemSelectListener {
        public final Runnable onDelete;

        public ActionProvider(Runnable runnable) {
            this.onDelete = runnable;
        }

        @Override
        public List<ModeActionsBinder.ActionItem> createActions(Context context, ModeActionsBinder.Host builder) {
            Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_video_delete);
            // The delete button does not run onDelete directly. It hands it to MiscUtils.newTask
            // and shows the result in this context.
            View.OnClickListener listener = view -> MiscUtils.newTask(this.onDelete).show(context);
            ModeActionsBinder.Builder factory = (ModeActionsBinder.Builder) builder;
            // The list holds the delete action first and the settings action second.
            return Arrays.asList(new ModeActionsBinder.ActionItem[]{factory.addAction(drawable, listener,
                    R.id.offline_news_action_delete_id),
                    factory.addAction(GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_menu_settings), view -> BaseDialogFragment.showFragment(new OfflineNewsSettingsFragment()),
                    R.id.offline_news_action_settings_id)});
        }

        @Override
        public boolean onItemSelect(Object obj) {
            // Returns false for every item, so menu selections are not handled here.
            return false;
        }

        @Override
        public void onMenuDismissed() {
        }
    }

    /**
     * The article URL is taken from the item's description field. The article opens in a web view
     * container fragment, and an opened-article event is dispatched.
     */
    public static void openArticle(DownloadItem3 article) {
        String url = article.description;
        WebViewContainerFragment fragment = new WebViewContainerFragment();
        fragment.setArguments(LegalWebFragment.createArgs(url, null, null, false));
        BaseDialogFragment.showFragment(fragment);
        EventBus.dispatchEvent(new OfflineNewsArticleOpenedEvent());
    }

    @Override
    public ModeActionsBinder.ActionProvider getActionProvider() {
        return this.actionProvider;
    }

    @Override
    public int getTitleRes() {
        return R.string.offline_news_fragment_title;
    }

    /**
     * Runs on the io scheduler from the delete callback. It removes the downloads, empties every
     * table and resets the settings timestamp to 0.
     */
    public void onDataCleared() {
        OfflineStorage.clearDownloads();
        AppContext.getOfflineNewsDatabase().clearAllTables();
        AppContext.getOfflineNewsSettings().setTimestamp(0L);
    }

    public final void cancelDownload() {
        OfflineNewsPageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.downloadManager.cancel();
        }
    }

    public OfflineNewsFragment() {
        AppContext.getOfflineNewsSettings();
        this.prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.OFFLINE_NEWS.prefName, Context.MODE_PRIVATE);
        this.dispatcherProvider = AppContext.getDispatcherProvider();
        // The clearing is scheduled on the io scheduler, and the cleared event is dispatched at
        // once without waiting for it to finish.
        this.actionProvider = new ActionProvider(() -> {
            this.dispatcherProvider.io().scheduleDirect(this::onDataCleared);
            EventBus.dispatchEvent(new OfflineNewsClearedEvent());
        });
        this.viewModelFactory = new OfflineNewsPageViewModelFactory(AppContext.getOfflineNewsDownloader());
        // Defaults to false when the preference has never been written.
        this.receivedInitialContent = this.prefs.getBoolean("received_initial_content", false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model is scoped to this fragment, so it survives configuration changes.
        this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(OfflineNewsPageViewModel.class);
    }

    /**
     * On the first open with no content, a download starts only on an unmetered network. Once
     * content has been received, onboarding may be shown instead.
     */
    public void onOpenRequested() {
        EventBus.dispatchEvent(new OfflineNewsOpenEvent());
        if (!this.receivedInitialContent && !AppContext.getConnectivityManager().isActiveNetworkMetered()) {
            startDownload();
        } else if (this.receivedInitialContent) {
            maybeShowOnboarding();
        }
    }

    public boolean shouldRefresh() {
        return !isHidden();
    }

    public final void startDownload() {
        // Downloading needs offline storage enabled and a view model. The prepare result is
        // subscribed without observing it, then the download and its foreground service are
        // started.
        if (OfflineStorage.isEnabled() && this.viewModel != null) {
            OfflineStorage.prepare(this.dispatcherProvider).subscribe();
            Context context = requireContext();
            this.viewModel.downloadManager.startOfflineDownload(context);
            ContextCompat.startForegroundService(context, new Intent(context, OfflineNewsDownloadService.class));
        }
    }

    /**
     * Used as the end callback of the progress view's cancel and finish animations.
     */
    public final void hideProgress() {
        this.progressView.setVisibility(View.GONE);
        this.progressView.restartProgress();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_news_offline, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.contentContainer = inflate.findViewById(R.id.content_container);
        this.emptyView = inflate.findViewById(R.id.empty_view);
        // The no-connection image is looked up inside the content container, not the whole layout.
        this.noConnectionImage = this.contentContainer.findViewById(R.id.image_no_connection);
        this.downloadButtonView = (OfflineNewsDownloadButtonView) inflate.findViewById(R.id.offline_news_download_button_view);
        OfflineNewsProgressView progressView = (OfflineNewsProgressView) inflate.findViewById(R.id.download_progress_view);
        this.progressView = progressView;
        progressView.cancelButton.setOnClickListener(view -> cancelDownload());
        this.downloadButtonView.actionButton.setOnClickListener(view -> confirmDownload());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        return inflate;
    }

    public final void confirmDownload() {
        // On a metered network with the Wi-Fi-only preference on (default true), a confirmation
        // dialog runs startDownload on confirm. Otherwise the download starts at once.
        if (AppContext.getConnectivityManager().isActiveNetworkMetered() && this.prefs.getBoolean("offline_download_over_wifi", true)) {
            VoidCallback callback = this::startDownload;
            OfflineNewsMobileNetworkDialog dialog = new OfflineNewsMobileNetworkDialog();
            dialog.onConfirm = callback::run;
            dialog.show(requireContext());
            return;
        }
        startDownload();
    }

    public final void setActionEnabled(int actionId, boolean enabled) {
        EmptyFragment fragment = this.actionHost;
        if (fragment != null) {
            fragment.onSelectionChanged(actionId, enabled);
        }
    }

    /**
     * Online with items shows the refresh button and refresh text. Online and empty shows the
     * download text. Offline keeps the download button text but shows the no-connection text and
     * disables the button.
     */
    public final void showContent(boolean online, List<DownloadItem3> list) {
        boolean isEmpty = list.isEmpty();
        int buttonText = R.string.offline_news_download_button;
        int messageText;
        if (online) {
            if (!isEmpty) {
                buttonText = R.string.offline_news_refresh_button;
                messageText = R.string.offline_news_refresh_text;
            } else {
                messageText = R.string.offline_news_download_text;
            }
        } else {
            messageText = R.string.offline_news_no_connection;
        }
        OfflineNewsDownloadButtonView offlineNewsDownloadButtonView = this.downloadButtonView;
        offlineNewsDownloadButtonView.actionButton.setText(buttonText);
        offlineNewsDownloadButtonView.textView.setText(messageText);
        offlineNewsDownloadButtonView.actionButton.setEnabled(online);
        ViewGroup.LayoutParams layoutParams = this.downloadButtonView.getLayoutParams();
        if (layoutParams instanceof AppBarLayout.LayoutParams) {
            // The button only scrolls away with the app bar while there is content below it
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) layoutParams;
            int flags = params.getScrollFlags();
            params.setScrollFlags(!isEmpty ? flags | 1 : flags & ~1);
        }
        // Delete is enabled only when there are items. Settings is enabled on every call.
        boolean hasItems = list.isEmpty() ^ true;
        this.recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        setActionEnabled(R.id.offline_news_action_delete_id, hasItems);
        this.contentContainer.setVisibility(View.VISIBLE);
        setActionEnabled(R.id.offline_news_action_settings_id, true);
        // The no-connection image only appears when online is false and the list is empty.
        this.noConnectionImage.setVisibility((online || hasItems) ? View.GONE : View.VISIBLE);
        // The empty view only appears when online is true and the list is empty.
        this.emptyView.setVisibility((online && !hasItems) ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only while the fragment is added, visible and not being removed. It does nothing once
     * onboarding_completed is set in the offline news settings preferences, and otherwise adds the
     * onboarding fragment through the event bus.
     */
    public final void maybeShowOnboarding() {
        if (!isDetached() && isAdded() && !isRemoving() && !isHidden()) {
            if (AppContext.getOfflineNewsSettings().prefs.getBoolean("onboarding_completed", false)) {
                return;
            }
            ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(new OnboardingFragment());
            builder.mode = ShowFragmentOperation.Mode.Add;
            EventBus.dispatchEvent(builder.build());
        }
    }

    public final void onContentUpdate(ContentUpdate contentUpdate) {
        // Type ordinal 0 is a download progress update and ordinal 1 is a content list. Any other
        // ordinal is ignored.
        int ordinal = contentUpdate.type.ordinal();
        if (ordinal == 0) {
            // During a download the content is hidden and both actions are disabled until the next
            // content update calls showContent.
            this.contentContainer.setVisibility(View.GONE);
            setActionEnabled(R.id.offline_news_action_settings_id, false);
            setActionEnabled(R.id.offline_news_action_delete_id, false);
            this.progressView.setVisibility(View.VISIBLE);
            this.downloadFinished = Boolean.FALSE;
            DownloadProgress progress = contentUpdate.update;
            Assertions.checkNotNull(progress);
            int statusOrdinal = progress.status.ordinal();
            // Status 0 plays the cancel animation and hides progress, status 1 only marks the
            // download finished, status 2 runs the completion animation, and status 3 updates the
            // bar. Statuses 0 and 1 set downloadFinished to TRUE.
            if (statusOrdinal == 0) {
                this.progressView.animateCancel(this::hideProgress);
                this.downloadFinished = Boolean.TRUE;
            } else if (statusOrdinal == 1) {
                this.downloadFinished = Boolean.TRUE;
            } else if (statusOrdinal == 2) {
                this.progressView.setCounter(progress.code);
                OfflineNewsProgressView offlineNewsProgressView = this.progressView;
                Runnable runnable = this::hideProgress;
                offlineNewsProgressView.cancelButton.setEnabled(false);
                offlineNewsProgressView.cancelButton.setTextColor(offlineNewsProgressView.borderColor);
                // The Lottie animation plays once to its last frame, and the listener calls
                // hideProgress when it ends.
                offlineNewsProgressView.animationView.setMaxFrame(Integer.MAX_VALUE);
                offlineNewsProgressView.animationView.setRepeatCount(0);
                LottieAnimationView animationView = offlineNewsProgressView.animationView;
                CancelAnimationListener listener = new CancelAnimationListener(offlineNewsProgressView, runnable);
                animationView.addAnimatorListener(listener);
                CircularProgressView progressCircle = offlineNewsProgressView.progressBar;
                LottieComposition composition = offlineNewsProgressView.animationView.getComposition();
                // A missing composition gives a duration of 0, so the circle jumps straight to
                // 100.
                long duration = composition != null ? (long) composition.getDuration() : 0L;
                progressCircle.animateProgress(new AccelerateDecelerateInterpolator(), duration, 100.0F);
            } else if (statusOrdinal == 3) {
                OfflineNewsProgressView offlineNewsProgressView = this.progressView;
                // The fraction is scaled to a percentage. For example, 0.25 sets the bar to 25.
                offlineNewsProgressView.progressBar.setProgress(progress.fraction * 100.0F);
                offlineNewsProgressView.setCounter(progress.code);
            }
        } else if (ordinal == 1) {
            List<DownloadItem3> list = contentUpdate.contents;
            Assertions.checkNotNull(list);
            // The adapter's items are replaced wholesale, so a full data-set change is signalled.
            this.adapter.items.clear();
            this.adapter.items.addAll(list);
            this.adapter.notifyDataSetChanged();
            // Only the first non-empty list persists the flag and may trigger onboarding.
            if (!list.isEmpty() && !this.receivedInitialContent) {
                this.receivedInitialContent = true;
                this.prefs.edit().putBoolean("received_initial_content", this.receivedInitialContent).apply();
                maybeShowOnboarding();
            }
            Boolean finished = this.downloadFinished;
            // FALSE means a download is still shown as in progress, so the progress view animates
            // away before the list appears. TRUE or null shows the list at once.
            if (finished != null && !finished) {
                this.progressView.animateCancel(() -> {
                    hideProgress();
                    // forceUpdate is passed as the online flag of showContent.
                    showContent(contentUpdate.forceUpdate, list);
                });
            } else {
                showContent(contentUpdate.forceUpdate, list);
            }
            // Cleared after each content update, so a later update with no progress shows
            // immediately.
            this.downloadFinished = null;
        }
    }

    /**
     * Stopping drops the tracked download and resets the progress view, so a later content update
     * shows without waiting on an animation.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.downloadFinished = null;
        this.progressView.setVisibility(View.GONE);
        this.progressView.restartProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // onCreate sets the view model before onViewCreated runs. The observer is tied to the view
        // lifecycle, and null updates are skipped.
        OfflineNewsPageViewModel viewModel = this.viewModel;
        Assertions.checkNotNull(viewModel);
        viewModel.contentUpdates.observe(getViewLifecycleOwner(), contentUpdate -> {
            if (contentUpdate != null) {
                onContentUpdate(contentUpdate);
            }
        });
    }
}
