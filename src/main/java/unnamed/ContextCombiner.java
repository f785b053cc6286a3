/*
 * A two-argument fold step that merges one element into an accumulated CoroutineContext. Any entry
 * with the same key is replaced. An entry keyed by Dispatcher2.creator is pulled out and re-added
 * as the outermost, last part.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Combines a context with an element, keeping the continuation interceptor last. */
public final class ContextCombiner extends Lambda implements TwoArgFunction {
    public static final ContextCombiner INSTANCE = new ContextCombiner();

    public ContextCombiner() {
        super(2);
    }

    @Override
    public Object invoke(Object accValue, Object elementValue) {
        CoroutineContext result;
        CoroutineContext acc = (CoroutineContext) accValue;
        CoroutineContext.Element element = (CoroutineContext.Element) elementValue;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the element's key first makes the new element replace any earlier entry with
        // that key.
        CoroutineContext minusKey = acc.minusKey(element.getKey());
        // If nothing else is left, the element alone is the result, with no wrapper.
        if (minusKey == EmptyContext.INSTANCE) {
            result = element;
        } else {
            Dispatcher2 cd = minusKey.get(Dispatcher2.creator);
            if (cd == null) {
                result = new CombinedContext(minusKey, element);
            } else {
                // For example, if acc holds A and dispatcher D and the element is B, the result is
                // ((A, B), D); if acc holds only D, the result is (B, D).
                minusKey = minusKey.minusKey(Dispatcher2.creator);
                if (minusKey == EmptyContext.INSTANCE) {
                    result = new CombinedContext(element, cd);
                } else {
                    result = new CombinedContext(new CombinedContext(minusKey, element), cd);
                }
            }
        }

        return result;
    }

}
