/*
 * Stateless singleton function that casts its argument to FeedEvent and returns the event's locale
 * field.
 */
package unnamed;

public final class ValueExtractor2 implements ApplyFunction {

   public static final ValueExtractor2 INSTANCE = new ValueExtractor2();

   private ValueExtractor2() {}

   @Override
   public final Object apply(Object event) {
     return ((FeedEvent)event).locale;
   }
}
