/*
 * View whose suggested minimum height is its public minHeight field, which stays zero until
 * assigned.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class MinHeightView extends View {

    public int minHeight;

    public MinHeightView(Context context) {
        super(context);
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return minHeight;
    }
}
