package unnamed

class BestCompletionSelector<T, R>(val prefix: String) : ApplyFunction<Any?, Any> {
    // Picks the highest scoring completion, falling back to the bare prefix.
    override fun apply(o: Any?): Any {
        // Every array element must be an AutoCompleteResult, or the cast throws
        // ClassCastException.
        val ass = (o as Array<*>).map { it as AutoCompleteManager.AutoCompleteResult }
        return ass.maxByOrNull { o -> o.score } ?: AutoCompleteManager.AutoCompleteResult(prefix, 0.0f, null)
    }
}
