package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Sets the brightness of the window a view is shown in. */
public class BrightnessProvider {
    public final View view;

    public BrightnessProvider(View view) {
        this.view = view;
    }

    /** level is 0 to 1; nothing happens when the view is not in an activity. */
    public void setBrightness(float level) {
        Activity activity = ContextUtils.getActivity(view.getContext());
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = level;
        activity.getWindow().setAttributes(attributes);
    }
}
