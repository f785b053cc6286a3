/*
 * Holds a static onAnimationStep hook with an empty body, so calls do nothing.
 */
package unnamed;

public final class ScrollHelper {

   public static void onAnimationStep(final ViewModelContract controller, final int widgetIndex,
         final int floating_y) {}

}
