/*
 * Declares TransitionEndCallback with an empty body, adding no members.
 */
package unnamed;

public class TransitionCallbackImpl implements AnimatorTransition.TransitionEndCallback {

}
