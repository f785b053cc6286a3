/*
 * An Observer2 that holds the main activity. accept casts each value to
 * HypeSdkInitializer.ResultState, so any other type raises ClassCastException, and it throws
 * NullPointerException when no activity was given.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainActivityCallback implements Observer2 {

    public final OperaMainActivity activity;

    public MainActivityCallback(final OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(final Object status) {
        final HypeSdkInitializer.ResultState status2 = (HypeSdkInitializer.ResultState) status;

        if (activity == null) {
            throw null;
        }
    }
}
