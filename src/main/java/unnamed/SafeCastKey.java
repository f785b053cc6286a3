/*
 * Coroutine context key that pairs a base key with a cast function for elements. When its base is
 * itself a SafeCastKey, it stores that key's base instead, so for a chain where B wraps A and C
 * wraps B, both B and C point at A.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class SafeCastKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final CoroutineContext.Key<?> baseKey;
    public final Function1<CoroutineContext.Element, E> safeCast;

    public SafeCastKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        NullChecks.checkParameter(baseKey, "baseKey");
        NullChecks.checkParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        this.baseKey = baseKey instanceof SafeCastKey ? ((SafeCastKey) baseKey).baseKey : baseKey;
    }
}
