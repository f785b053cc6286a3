package unnamed;

/**
 * Owner that a StateHolder hands view state on to.
 */
public interface ViewStateOwner {
}
