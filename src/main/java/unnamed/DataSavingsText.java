/*
 * Builds the localized data-savings text by formatting the saved amount as a compact number into a
 * string resource. It also loads a leaf icon drawable once, at construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.opera.mini.pro.R;

public final class DataSavingsText {
    public final Context context;
    public final Drawable leafsIcon;

    public DataSavingsText(Context context) {
        this.context = context;
        this.leafsIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_data_leafs, null);
    }

    public final String formatSavings(long saved) {
        // The long is narrowed to int before compact formatting.
        Object[] formatArgs = {AppUtils2.formatCompactNumber((int) saved)};
        return this.context.getResources().getString(R.string.data_savings_x_saved, formatArgs);
    }
}
