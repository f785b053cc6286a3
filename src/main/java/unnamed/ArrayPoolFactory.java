/*
 * Each construct call ignores the parent passed at creation and returns a fresh, empty
 * LinkedTreeMap.
 */
package unnamed;

public class ArrayPoolFactory implements ObjectConstructor {
	public ArrayPoolFactory(ConstructorConstructor parent) {
	}

	@Override
	public Object construct() {
		return new LinkedTreeMap<>();
	}
}
