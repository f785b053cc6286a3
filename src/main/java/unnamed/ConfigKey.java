package unnamed;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Starts a page load when the callback's load states ask for one and no load is running.
 */
public class ConfigKey implements Key<AbstractRequest> {
    public final ConfigHttpFactory context;

    public final ConfigItem config;
    public final ItemContext newsFeed;
    public Callback<AbstractRequest> state;
    /** Loads in a row that brought nothing new (see PageLoadListener). */
    public int loadCount;
    public int pageIndex = -1;
    public BaseNewsRequest pending;

    public ConfigKey(ConfigItem config, ItemContext stream, ConfigHttpFactory context) {
        this.config = config;
        this.newsFeed = stream;
        this.context = context;
    }

    @Override
    public void reset() {
        loadCount = 0;
        pending = null;
    }

    public enum LoadMode {
        Refresh,
        PrependMore,
        AppendMore
    }

    @Override
    public void load(EnumSet<LoadFlag> flags) {
        // A load is skipped while no callback is set or a fetcher is still set; reset clears the
        // fetcher.
        if (state == null || pending != null)
            return;
        Collection<SectionLoadState> states = state.getLoadStates();
        LoadMode mode = null;
        boolean shouldRefresh = false, hasPrepend = false, hasAppend = false;
        // An append request (for older items) in any state wins and ends the scan. Within one
        // state, prepend (newer items) takes precedence over refresh.
        for (SectionLoadState s : states) {
            if (s.older.requested) {
                hasAppend = true;
                break;
            }
            if (s.newer.requested)
                hasPrepend = true;
            else if (s.refresh.requested)
                shouldRefresh = true;
        }
        // A refresh while pageIndex is still -1 is handled like an append request.
        if (shouldRefresh && pageIndex == -1)
            hasAppend = true;
        // With loadCount at 0, an append becomes a Refresh, which resets pageIndex to -1 below.
        if (hasAppend && loadCount > 0)
            mode = LoadMode.AppendMore;
        else if (hasAppend)
            mode = LoadMode.Refresh;
        else if (!shouldRefresh) {
            if (hasPrepend)
                mode = LoadMode.PrependMore;
        } else
            mode = LoadMode.Refresh;
        if (mode == null)
            return;
        if (mode == LoadMode.Refresh)
            pageIndex = -1;
        NewsFeedEventLogger requestConfig = context.endpoint;
        // The factory must hold the feed's event logger by now; without one this throws instead
        // of skipping the load.
        if (requestConfig == null)
            throw new IllegalStateException();
        // NO_FAILURE is passed only when flags is non-null and contains it.
        pending = new NewsFeedRequest(context.client, newsFeed, pageIndex, config, requestConfig,
                flags != null && flags.contains(LoadFlag.NO_FAILURE));
        pending.execute(new PageLoadListener(this, mode));
    }

    @Override
    public void setCallback(Callback<AbstractRequest> callback) {
        this.state = callback;
    }

    /**
     * The pager's items changed (or a load brought nothing new): asks for the next load, with
     * the given flags.
     */
    public void notifyChanged(EnumSet<LoadFlag> flags) {
        load(flags);
    }
}
