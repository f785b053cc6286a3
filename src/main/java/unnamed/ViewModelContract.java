/*
 * Declares what a view model offers its host: visibility checks, pause, reset, dismiss, loading,
 * sizing, a change listener and UpdateState LiveData.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public interface ViewModelContract  {
    boolean canShow();

    boolean isExpanded();

    void pause();

    void reset();

    void dismiss();

    void setLoading(boolean loading);

    void setSize(int width, int height);

    void setOnChangeListener(ActivityHost actRuntime);

    LiveData<UpdateState> getStates();
}
