/*
 * Single-method callback that is handed a Context through onAttach.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
   void onAttach(Context context);
}
