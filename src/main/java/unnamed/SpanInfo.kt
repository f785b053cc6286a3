package unnamed

/** A span found in a text, with where it starts and ends and its flags. */
data class SpanInfo<S>(val value: S, val spanStart: Int, val spanEnd: Int, val spanFlags: Int)
