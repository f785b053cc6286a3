/*
 * Stateless singleton Mapper that returns a TimedRequest3's extraField; any other input fails with
 * ClassCastException.
 */
package unnamed;

public final class ExtraFieldSelector implements Mapper {
  public static final ExtraFieldSelector INSTANCE = new ExtraFieldSelector();

  private ExtraFieldSelector() {
  }

  @Override
  public final Object apply(Object request) {
    return ((TimedRequest3) request).extraField;
  }

}
