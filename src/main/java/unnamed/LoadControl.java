package unnamed;

/** Decides how much media the player buffers ahead; the player's internal side consults it. */
public interface LoadControl {
}
