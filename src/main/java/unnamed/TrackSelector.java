package unnamed;

/**
 * Chooses, for each renderer of the player, the tracks it plays. The player hands the selector's
 * result to its listeners with each change of tracks.
 */
public abstract class TrackSelector {
}
