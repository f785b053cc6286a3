package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * A single-method callback that is handed a FragmentManager.
 */
public interface EventCallback2 {

   void onEvent(FragmentManager fragmentManager);
}
