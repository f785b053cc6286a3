package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** The activity the AdMob loaders show in: the one the given context belongs to, if any. */
public class AdmobConfig implements ActivityProvider {
    public final Context context;

    public AdmobConfig(Context context) {
        this.context = context;
    }

    @Override
    public Activity getActivity() {
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return null;
    }
}
