/*
 * Single-method callback that receives a boolean flag when visibility changes.
 */
package unnamed;

public interface VisibilityListener {

  void onVisibilityChanged2(boolean displayed);

}
