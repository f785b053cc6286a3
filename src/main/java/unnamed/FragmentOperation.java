package unnamed;

import androidx.fragment.app.Fragment;

import com.opera.android.ShowFragmentOperation;
import com.opera.mini.pro.R;

/** Shows a fragment in the main container with the default animations, added to the back stack. */
public class FragmentOperation extends ShowFragmentOperation {
    public FragmentOperation(Fragment fragment) {
        super(fragment, Mode.Replace, -1, R.anim.fragment_enter, R.anim.fragment_exit, null, null,
                R.id.main_fragment_container, false, false, true, false, false, null, false);
    }
}
