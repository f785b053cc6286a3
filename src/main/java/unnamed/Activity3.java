package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The fragment activity that the app's own activities extend (the main activity, sharing, the
 * image editor, the tracked activities): an AppCompat activity whose fragments live in the
 * support fragment manager.
 */
public class Activity3 extends AppCompatActivity {

    /** The support fragment manager, under the short name some callers use. */
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
