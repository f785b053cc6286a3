/*
 * Creates data-binding objects for layouts through a static, replaceable mapper. When the inflated
 * views join a parent, inflate finds the newly added children by comparing the parent's child
 * count before and after inflation, because the inflater then returns the parent rather than the
 * layout's own root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public class BindingInflater {

    public static BindingMapper mapper;
    public static BindingComponent defaultComponent;

    static {
        mapper = new DataBinderMapperRegistry();
        defaultComponent = null;
    }

    public static <T extends ViewDataBinding> T bind(BindingComponent component, View root, int layout) {
        return (T) mapper.createBinding(component, root, layout);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent, BindingComponent component) {
        int firstAdded = 0;
        int n = (parent != null && attachToParent) ? 1 : 0;
        if (n != 0) {
            firstAdded = parent.getChildCount();
        }
        View root = inflater.inflate(layout, parent, attachToParent);
        if (n != 0) {
            // Example: the parent had 3 children and the layout adds 2, so childAdded is 2 and the
            // views at indexes 3 and 4 go to createBindingFromViews. A single added view is bound
            // directly instead.
            final int childAdded = parent.getChildCount() - firstAdded;
            ViewDataBinding viewDataBinding;
            if (childAdded == 1) {
                viewDataBinding = bind(component, parent.getChildAt(parent.getChildCount() - 1), layout);
            } else {
                final View[] children = new View[childAdded];
                for (int i = 0; i < childAdded; ++i) {
                    children[i] = parent.getChildAt(i + firstAdded);
                }
                viewDataBinding = mapper.createBindingFromViews(component, children, layout);
            }
            return (T) viewDataBinding;
        }
        return bind(component, root, layout);
    }

}
