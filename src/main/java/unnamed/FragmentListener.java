/*
 * Callback interface with one method that receives a Fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragment(Fragment fragment);
}
