/*
 * Supplies data-binding mappers. It reports one sub-mapper, DataBindingMapperImpl. Its own create
 * methods return null and fail only when a layout id held in INT_TO_LAYOUT meets a view without a
 * tag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper extends BindingMapper {
  public DataBinderMapper() {
  }
  @Override
  public List<BindingMapper> getSubBinders() {
    List<BindingMapper> result = new ArrayList<BindingMapper>(1);
    result.add(new DataBindingMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding createBinding(BindingComponent bindingComponent, View view, int
      layoutId) {
    // SparseIntArray.get returns 0 for a missing key and INT_TO_LAYOUT starts empty, so the tag
    // check runs only for ids that were added to the map.
    int localizedLayoutId = INT_TO_LAYOUT.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding createBindingFromViews(BindingComponent bindingComponent,
      View[] view, int layoutId) {
    // Check for a valid array of views
    if (view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INT_TO_LAYOUT.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = view[0].getTag();
      // Check if the tag is null
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  public static final SparseIntArray INT_TO_LAYOUT = new SparseIntArray(0);
}
