/*
 * Emits one SpanInfo per span of spanClass found across the whole text, in getSpans order, with
 * its start, end and flags. A null span array emits nothing.
 */
package unnamed

import android.text.Spanned
import kotlin.reflect.KClass

class SpansCollector<S : Any> internal constructor(
    private val spanned: Spanned,
    private val spanClass: KClass<S>
) {
    suspend fun collect(collector: Emitter<SpanInfo<S>>) {
        val spans = spanned.getSpans(0, spanned.length, spanClass.java) ?: return
        for (span in spans) {
            val spanStart = spanned.getSpanStart(span)
            val spanEnd = spanned.getSpanEnd(span)
            val spanFlags = spanned.getSpanFlags(span)
            // Spans reporting a negative position, as one no longer attached to the text does, are
            // skipped.
            if (spanStart < 0 || spanEnd < 0) continue
            collector.emit(
                SpanInfo(
                    value = span as S,
                    spanStart = spanStart,
                    spanEnd = spanEnd,
                    spanFlags = spanFlags
                )
            )
        }
    }
}
