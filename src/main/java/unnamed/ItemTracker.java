package unnamed;

/** Something that follows one list item at a time and is kept among its tracker's observers. */
public interface ItemTracker {
}
