/*
 * Kotlin function that turns an IntRange into the matching substring of the stored text.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class SubsequenceMapper extends Lambda implements Function1 {

    public final CharSequence sequence;

    public SubsequenceMapper(final CharSequence sequence) {
        super(1);
        this.sequence = sequence;
    }

    @Override
    public Object invoke(final Object textRanges) {
        IntProgression range = (IntRange) textRanges;
        Intrinsics.checkParameterIsNotNull(range, "it");
        Intrinsics.checkParameterIsNotNull(sequence, "$this$substring");
        Intrinsics.checkParameterIsNotNull(range, "range");

        // The range is inclusive, so the end index is last + 1: for "hello" and 1..3 the result is
        // "ell", and an empty range such as 2..1 gives an empty string.
        return sequence.subSequence(range.getFirst(), range.getLast() + 1).toString();
    }
}
