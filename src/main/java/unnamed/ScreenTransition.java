package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Plain data holder whose fields are public and set directly by callers.
 */
public class ScreenTransition {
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
    public void mapEnterSharedElements(View view, Map<String, View> viewsByName, Map<String, View> otherViewsByName) {
        throw null;
    }
}
