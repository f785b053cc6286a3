/*
 * Builds objects from a dex file through reflection. The given class's public constructor taking
 * (File, boolean, File, DexFile) is looked up once, and each loadDex call invokes it.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DexClassLoaderFactory implements DexLoader {
	public final Constructor<?> constructor;

	public DexClassLoaderFactory(Class<?> dexClass) throws SecurityException, NoSuchMethodException {
		constructor = dexClass.getConstructor(new Class<?>[] { File.class, Boolean.TYPE, File.class, DexFile.class });
		constructor.setAccessible(true);
	}

	@Override
	public Object loadDex(File root, DexFile dexFile) throws IllegalArgumentException, InstantiationException,
	                                                            IllegalAccessException, InvocationTargetException {
		// root fills both File parameters and false fills the boolean.
		return constructor.newInstance(new Object[] { root, Boolean.FALSE, root, dexFile });
	}
}
