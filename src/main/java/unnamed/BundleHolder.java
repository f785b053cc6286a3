/*
 * Holds the extras bundle passed at construction in a final field.
 */
package unnamed;

import android.os.Bundle;

public class BundleHolder {

  public final Bundle extras;

  public BundleHolder(BundleSource bundle, Bundle extras) {
    this.extras = extras;
  }
  
}
