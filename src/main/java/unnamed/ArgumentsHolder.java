/*
 * Keeps the Bundle passed to its constructor in one public final field, so callers can read those
 * arguments later.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Holds an arguments bundle.
 */
public class ArgumentsHolder {
    public final Bundle args;

    public ArgumentsHolder(Context context,
            List<BundleHolder> bundleHolders,
            Bundle args,
            AdSizeValue adSize) {
        this.args = args;
    }
}
