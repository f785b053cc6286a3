/*
 * Answers data binding requests by layout id with no sub-mappers. Both create methods return null,
 * and they throw only when the layout id maps to a positive entry and the view has no tag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBindingMapperImpl extends BindingMapper {

    /**
     * Created with zero capacity; get returns 0 for an absent key, so unmapped layout ids skip the
     * tag check.
     */
    public static final SparseIntArray sparseIntArray = new SparseIntArray(0);

    @Override
    public List<BindingMapper> getSubBinders() {
        return new ArrayList<>(0);
    }

    @Override
    public ViewDataBinding createBinding(BindingComponent component, View view, int layoutId) {
        int lookup = sparseIntArray.get(layoutId);
        if(lookup > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding createBindingFromViews(BindingComponent component, View[] views, int layoutId) {
        // A null or empty views array returns null before any lookup.
        if(views != null && views.length != 0) {
            int lookup = sparseIntArray.get(layoutId);
            if(lookup > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

}
