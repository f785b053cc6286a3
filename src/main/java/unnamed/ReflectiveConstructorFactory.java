package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates instances of T by calling a stored no-argument constructor. The ConstructorConstructor
 * argument is accepted but not kept.
 */
public class ReflectiveConstructorFactory<T> implements ObjectConstructor<T> {
	public final Constructor<? super T> constructor;

	public ReflectiveConstructorFactory(ConstructorConstructor constructorConstructor,
																			Constructor<? super T> constructor) {
		this.constructor = constructor;
	}

	@Override
	@SuppressWarnings("unchecked")
	public T construct() {
		try {
			return (T) constructor.newInstance();
		} catch (InstantiationException e) {
			// The message names the constructor, for example "Failed to invoke public Foo() with
			// no args".
			throw new RuntimeException(StringUtils.newStringBuilder("Failed to invoke ").append(constructor).append(" with no args").toString(), e);
		} catch (InvocationTargetException e) {
			// The exception thrown inside the constructor is unwrapped and becomes the cause,
			// rather than the reflective wrapper.
			throw new RuntimeException(StringUtils.newStringBuilder("Failed to invoke ").append(constructor).append(" with no args").toString(), e.getTargetException());
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
