/*
 * Drives the publisher recommendation page and serves as its own DelegateManager. load reads the
 * config from the feed's publisher manager and builds a PathRequest for PATH. It sends the request
 * through the repository client, whose FeedResponseHandler carries a SectionsCallback holding the
 * append flag and the caller's callback. onStart and reload load without append, and destroy loads
 * with append. refresh fetches nothing and only reports the current state.
 */
package unnamed;

import android.net.Uri;

/**
 * The publisher recommendation page: loads its categories of publisher groups, shows each
 * category as a title and its groups, and reports the page title through the title listener.
 */
public class PublisherRecommendationSource extends NewsFeedSource implements DelegateManager {
    /**
     * Serves both as the request path and as the name in the request's ItemContext.
     */
    public static final String PATH = "curated_publishers";

    public final PresenterFactory playerController;
    public final VideoPlayer playbackSettings;
    public final TitledPage.TitleListener titleListener;
    public final ItemProvider itemProvider;

    public PublisherRecommendationSource(NewsFeedController feed, PresenterFactory playerController,
                                         VideoPlayer playbackSettings,
                                         TitledPage.TitleListener titleListener) {
        super(PublisherFollowWidget.PlacementType.COMPOSITE_INNER_PUBLISHER,
                AppConfig.PUBLISHER_RECOMMENDATION_PAGE, feed, null);
        this.playerController = playerController;
        this.playbackSettings = playbackSettings;
        this.titleListener = titleListener;
        // Only the secondary factory, a RelatedViewHolderFactory, is usable here, because
        // createPrimaryFactory throws.
        this.itemProvider = createSecondaryFactory();
    }

    /**
     * Requests the page; with append only the block before the first divider is replaced. Nothing
     * is sent while the feed has no config.
     */
    public void load(boolean append, ResultCallback<Boolean> callback) {
        PublisherFollowManager manager = feed.publisherManager;
        ConfigItem config = manager.loader.value;
        // With no config loaded yet, nothing is sent and the callback is not called.
        if (config == null) {
            return;
        }
        PathRequest request = new PathRequest(manager.repository.client, config,
                new ItemContext(feed, PATH, FeedSection.FAKE_MAIN), PATH);
        // configureUri adds the request's own parts to the base builder before the URL string
        // becomes the request parameters.
        Uri.Builder builder = request.buildUri();
        request.configureUri(builder);
        // The SectionsCallback goes with the response handler, so the append flag and callback of
        // this call reach the result.
        manager.repository.client.onLoaded(request.createRequestParams(builder.build().toString()),
                new FeedResponseHandler(request, new SectionsCallback(this, append, callback)));
    }

    @Override
    public ViewHolderFactory createPrimaryFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ViewHolderFactory createSecondaryFactory() {
        return new RelatedViewHolderFactory();
    }

    @Override
    public DelegateManager getController() {
        return this;
    }

    @Override
    public void reload(ResultCallback<Boolean> callback) {
        load(false, callback);
    }

    @Override
    public void onStart() {
        load(false, null);
    }

    @Override
    public void destroy() {
        // Loads with append and no callback, so only the block before the first divider is
        // replaced.
        load(true, null);
    }

    @Override
    public void refresh(ResultCallback<Boolean> callback) {
        // Gives true only when the page is already in the LOADED state. No request is made.
        callback.onResult(state == ControllerMode.LOADED);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void deactivate() {
    }

    /** One load's source, whether it appends, and who hears the result. */
    public static class SectionsCallback {
        public final PublisherRecommendationSource source;
        public final boolean append;
        public final ResultCallback<Boolean> callback;

        public SectionsCallback(PublisherRecommendationSource source, boolean append, ResultCallback<Boolean> callback) {
            this.source = source;
            this.append = append;
            this.callback = callback;
        }
    }
}
