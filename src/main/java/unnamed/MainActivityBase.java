package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * The main activity as the external URL handler sees it: an owner whose lifecycle tells whether it
 * is in front, and the package it runs in.
 */
public interface MainActivityBase extends LifecycleOwner {
    String getPackageName();
}
