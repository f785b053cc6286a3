/*
 * Checks that SpansCollector walks the spans of a Spanned text and emits a SpanInfo for each span
 * of the asked class only, with the span, its start, its end and its flags.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpansCollectorTest {
    @Test
    fun emitsOnlySpansOfTheClassWithTheirPlaces() {
        val text = SpannableString("hello world")
        val bold = StyleSpan(1)
        text.setSpan(bold, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A URLSpan is not a StyleSpan, so this one must not be emitted.
        text.setSpan(URLSpan("x"), 6, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val found = mutableListOf<SpanInfo<StyleSpan>>()
        runBlocking {
            SpansCollector(text, StyleSpan::class).collect(object : Emitter<SpanInfo<StyleSpan>> {
                override suspend fun emit(value: SpanInfo<StyleSpan>) {
                    found += value
                }
            })
        }
        // A freshly built SpanInfo equals the emitted one, so SpanInfo compares by its values
        // rather than by identity.
        assertEquals(listOf(SpanInfo(bold, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)), found)
    }
}
