/*
 * Adapts a View's accessibility pane title to the generic Property get, set and compare contract,
 * passing tag key, type, content-change type and minimum SDK to the base.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public class AccessibilityPaneTitleProperty extends ExternalAppChecker.Property {
  public AccessibilityPaneTitleProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
    super(tagKey, type, contentChangeType, minSdk);
  }
  
  @Override
  public Object getValue(View view) {
    return view.getAccessibilityPaneTitle();
  }
  
  @Override
  public void setValue(View view, Object value) {
    view.setAccessibilityPaneTitle((CharSequence)value);
  }
  
  @Override
  public boolean valuesDiffer(Object oldValue, Object newValue) {
    // TextUtils.equals compares text content and treats two nulls as equal.
    return !TextUtils.equals((CharSequence)oldValue, (CharSequence)newValue);
  }
}
