package unnamed;

import com.opera.android.settings.SettingsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news backend the start page shows. A refresh reads it again (None while the start page
 * shows speed dials only, else NewsFeed) and tells the listeners when it changed.
 */
public final class NewsBackendProvider {

    public interface SourceListener {
        void onSourceChanged(AdSize source);
    }

    public final List<SourceListener> listeners = new CopyOnWriteArrayList<>();

    /** The backend as of the last refresh. */
    public AdSize backend = AdSize.None;

    /** The backend of the shared provider, refreshed. */
    public static AdSize getCurrent() {
        return PreferenceStore2.getLeanplumListener().getBackend();
    }

    public AdSize getBackend() {
        refresh();
        return backend;
    }

    public void refresh() {
        AdSize current = PreferenceStore2.getSettingsManager().getStartPageTabs() == SettingsManager.StartPageTabs.SPEED_DIAL_ONLY
                ? AdSize.None : AdSize.NewsFeed;
        if (current == backend) {
            return;
        }
        backend = current;
        for (SourceListener listener : listeners) {
            listener.onSourceChanged(current);
        }
    }
}
