/*
 * Reports whether moving to a previous or next item is possible.
 */
package unnamed;

public interface NavigationState {

    boolean isPreviousAvailable();

    boolean isNextAvailable();

}
