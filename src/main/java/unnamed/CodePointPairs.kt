/*
 * Lazily yields (char index, code point) for each code point; a valid surrogate pair yields once
 * at its high index, and a lone surrogate yields its own char code.
 */
package unnamed

fun CharSequence.asCodePoints() = sequence {
    var i = 0
    while (i < length) {
        val high = this@asCodePoints[i]
        if (high.isHighSurrogate() && i < length - 1) {
            val low = this@asCodePoints[i + 1]
            if (low.isLowSurrogate()) {
                yield(Pair(i, Character.toCodePoint(high, low)))
                i++
            } else {
                yield(Pair(i, high.code))
            }
        } else {
            yield(Pair(i, high.code))
        }
        i++
    }
}
