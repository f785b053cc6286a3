/*
 * Stateless singleton mapper returning a SpaceConfig argument's value field; other types throw
 * ClassCastException.
 */
package unnamed;

public final class ValueExtractor implements Mapper {

   public static final ValueExtractor INSTANCE = new ValueExtractor();


   private ValueExtractor() {}

    @Override
    public final Object apply(Object obj) {
      return ((SpaceConfig)obj).value;
   }
}
