package unnamed;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Plain data holder whose fields are public and set directly by callers.
 * As a fragment switch it starts its view animations in onStart; it is over once setRunning(false).
 */
public class ScreenTransition extends FragmentTransition {
    public String title;
    public String subtitle;
    public String actionUrl;
    public String description;
    public Double price;
    public boolean isEnabled;
    public String imageUrl;
    public String transitionName;
    public boolean hasImage;
    public GuardedValueHolder theme;
    public Object extra;
    public List<Descriptor.SecondaryVariant> sharedElementItems;
    public Descriptor.SecondaryVariant primaryItem;
    /**
     * Created eagerly, so extras is never null on a new instance.
     */
    public Bundle extras = new Bundle();
    @Override
    public Animator createAnimator() {
        onStart();
        return null;
    }

    public void onStart() {
    }

    public void onCancel() {
    }

    @Override
    public void cancel(boolean complete) {
        if (started) {
            onCancel();
        }
        super.cancel(complete);
    }

    public void setRunning(boolean running) {
        if (!running) {
            finish();
        }
    }

    public void mapEnterSharedElements(View view, Map<String, View> viewsByName, Map<String, View> otherViewsByName) {
        throw null;
    }
}
