/*
 * Deprecated callback contract with one hook for show and one for hide.
 */
package unnamed;

@Deprecated
public interface AnimationCallbacks {
    void onShow();

    void onHide();
}
