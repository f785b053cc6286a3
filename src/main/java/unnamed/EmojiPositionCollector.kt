package unnamed

import android.text.Spannable
import kotlin.sequences.Sequence

/**
 * Yields the position of every code point of [text] that is an emoji.
 */
fun EmojiTextProcessor.EmojiPositionCollector(text: Spannable): Sequence<Int> = sequence {
    // Positions come from asCodePoints; code points outside the emoji ranges are skipped.
    for ((position, codePoint) in text.asCodePoints()) {
        if (codePoint !in EmojiData.ranges) continue
        yield(position)
    }
}
