/*
 * Callback that receives a view together with an ExtraInfo carrying a Bundle of extras.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ExtraInfoListener
{
    boolean onExtraInfo(View receiver, ExtraInfo extraInfo);

    public static abstract class ExtraInfo
    {
        public Bundle extras;
    }
}
