/*
 * Contract for a downloads view that also takes data observers: callers toggle its enabled,
 * visible and selectable state, ask whether a list of downloads may be resumed, paused or
 * accepted, and report activation and load results.
 */
package unnamed;

import java.util.List;

public interface DownloadListener3 extends DataObserverRegistry {
    void setEnabled(boolean option);

    void setVisible(boolean visible);

    void setSelectable(boolean selectable);

    void refresh();

    boolean canResume(List<Object> downloads);

    boolean canPause(List<Object> downloads);

    void clear();

    void onActivated(boolean fresh);

    void onDeactivated();

    boolean isAccepted(List<Object> items);

    void onLoaded(boolean success);

    void onRefreshed(boolean success);
}
