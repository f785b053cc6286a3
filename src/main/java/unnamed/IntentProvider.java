/*
 * Supplies an Intent on request through its single method.
 */
package unnamed;

import android.content.Intent;

public interface IntentProvider {
    Intent getIntent();
}
