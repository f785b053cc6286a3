package unnamed;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Starts a page load when the callback's load states ask for one and no load is running.
 */
public class ConfigKey implements Key<AbstractRequest> {
    public final ConfigHttpFactory context;

    public final ConfigItem config;
    public final ContentIterator newsFeed;
    public Callback<AbstractRequest> callback;
    public int loadCount;
    public int pageOffset = -1;
    public ContentLoader currentFetcher;

    public ConfigKey(ConfigItem config, ContentIterator stream, ConfigHttpFactory context) {
        this.config = config;
        this.newsFeed = stream;
        this.context = context;
    }

    @Override
    public void reset() {
        loadCount = 0;
        currentFetcher = null;
    }

    public enum LoadMode {
        Refresh,
        PrependMore,
        AppendMore
    }

    @Override
    public void load(EnumSet<BaseSection.LoadFlag> flags) {
        // A load is skipped while no callback is set or a fetcher is still set; reset clears the
        // fetcher.
        if (callback == null || currentFetcher != null)
            return;
        Collection<LoadStates> states = callback.getLoadStates();
        LoadMode mode = null;
        boolean shouldRefresh = false, hasPrepend = false, hasAppend = false;
        // An append request in any state wins and ends the scan. Within one state, prepend takes
        // precedence over refresh.
        for (LoadStates s : states) {
            if (s.append.requested) {
                hasAppend = true;
                break;
            }
            if (s.prepend.requested)
                hasPrepend = true;
            else if (s.refresh.requested)
                shouldRefresh = true;
        }
        // A refresh while pageOffset is still -1 is handled like an append request.
        if (shouldRefresh && pageOffset == -1)
            hasAppend = true;
        // With loadCount at 0, an append becomes a Refresh, which resets pageOffset to -1 below.
        if (hasAppend && loadCount > 0)
            mode = LoadMode.AppendMore;
        else if (hasAppend)
            mode = LoadMode.Refresh;
        else if (!shouldRefresh) {
            if (hasPrepend)
                mode = LoadMode.PrependMore;
        } else
            mode = LoadMode.AppendMore;
        if (mode == null)
            return;
        if (mode == LoadMode.Refresh)
            pageOffset = -1;
        NewsFeedEventLogger requestConfig = context.endpoint;
        // The factory must hold the feed's event logger by now; without one this throws instead
        // of skipping the load.
        if (requestConfig == null)
            throw new IllegalStateException();
        // NO_FAILURE is passed only when flags is non-null and contains it.
        currentFetcher = new PageContentLoader(context.client, newsFeed, pageOffset, config, requestConfig,
                flags != null && flags.contains(BaseSection.LoadFlag.NO_FAILURE));
        currentFetcher.load(new PageLoadListener(this, mode));
    }

    @Override
    public void setCallback(Callback<AbstractRequest> callback) {
        this.callback = callback;
    }
}
