/*
 * Activity component that only keeps a reference to the main activity it was created with.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public class MainActivityDelegate implements ActivityComponent {

    public final OperaMainActivity activity;

    public MainActivityDelegate(OperaMainActivity activity) {
        this.activity = activity;
    }

}
