/*
 * Abstract mapper that builds a data binding for a layout id from one view or a view array; by
 * default it reports no sub-mappers.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class BindingMapper {
    public abstract ViewDataBinding createBinding(BindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding createBindingFromViews(BindingComponent component, View[] views, int layoutId);

    public List<BindingMapper> getSubBinders() {
        return Collections.emptyList();
    }
}
