package unnamed;

/**
 * An indexed set of elements, at most one per key, that a coroutine runs with.
 */
public interface CoroutineContext {
    <E extends Element> E get(Key<E> key);

    <R> R fold(R initial, TwoArgFunction<? super R, ? super Element, ? extends R> operation);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(Key<?> key);

    /** Key of the element of type E. */
    interface Key<E extends Element> {
    }

    /** A key under its other name. */
    interface ElementKey<E extends Element> extends Key<E> {
    }

    /** A context of one element, which is its own context. */
    interface Element extends CoroutineContext {
        Key<?> getKey();

        /** The behaviour that elements share, for implementations to call. */
        class DefaultImpls {
            public static <R> R fold(Element element, R initial, TwoArgFunction<? super R, ? super Element, ? extends R> operation) {
                return operation.invoke(initial, element);
            }

            @SuppressWarnings("unchecked")
            public static <E extends Element> E get(Element element, Key<E> key) {
                return element.getKey() == key ? (E) element : null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                return element.getKey() == key ? EmptyContext.INSTANCE : element;
            }

            public static CoroutineContext plus(CoroutineContext left, CoroutineContext context) {
                // Each element of context is added in turn, replacing the one with its key.
                return context == EmptyContext.INSTANCE ? left : context.fold(left, ContextCombiner.INSTANCE);
            }
        }
    }

    /** An element under its other name. */
    interface ContextElement extends Element {
        class DefaultImpls extends Element.DefaultImpls {
        }
    }
}
