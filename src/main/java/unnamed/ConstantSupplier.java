/*
 * Extractor whose extract ignores its argument and always returns the value given at construction.
 */
package unnamed;

public final class ConstantSupplier implements Extractor {
	public final Object value;

	public ConstantSupplier(Object value) {
		this.value = value;
	}

	@Override
	public Object extract(ServiceLocator2 transientState) {
		return this.value;
	}

}
