package unnamed;

/**
 * Stand-in for the media player's decoder counters: the record of a renderer's decoding work that
 * the renderer and its listeners hand around, synchronizing on it. Nothing here reads single
 * counts.
 */
public final class DecoderCounters {
}
