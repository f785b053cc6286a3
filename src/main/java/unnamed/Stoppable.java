package unnamed;

/** Something that can report whether it has stopped. */
public interface Stoppable {
	/**
	 * @return whether this is stopped.
	 */
	boolean isStopped();
}
