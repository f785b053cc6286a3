/*
 * Coroutine context element that carries no data and is identified only by the shared KEY.
 * Folding, lookup, key removal and combining with another context all go to the default element
 * implementations, which match against what getKey() returns.
 */
package unnamed;

public final class CoroutineElement implements CoroutineContext.ContextElement {
   /**
    * One key instance shared by every CoroutineElement, so any two of them take the same slot in a
    * context.
    */
   public static final ElementKey KEY = new ElementKey(null);

   @Override
   public <R> R fold(R initial, TwoArgFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      return CoroutineContext.ContextElement.DefaultImpls.fold(this, initial, operation);
   }

   @Override
   public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
      return CoroutineContext.ContextElement.DefaultImpls.get(this, key);
   }

   @Override
   public CoroutineContext.Key<CoroutineElement> getKey() {
      return KEY;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      return CoroutineContext.ContextElement.DefaultImpls.minusKey(this, key);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.ContextElement.DefaultImpls.plus(this, context);
   }

   public static final class ElementKey implements CoroutineContext.Key<CoroutineElement> {
      public ElementKey(UtilityHolder marker) {
      }
   }
}
