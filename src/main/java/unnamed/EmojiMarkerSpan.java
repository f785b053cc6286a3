package unnamed;

/**
 * Marks a run of emoji in a text; it draws nothing itself.
 */
public final class EmojiMarkerSpan {
}
