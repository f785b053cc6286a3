/*
 * Creates objects of a given class by reflection, through its public constructor that takes two
 * Files and a DexFile.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DexLoaderFactory implements DexLoader {

    public final Constructor<?> constructor;

    public DexLoaderFactory(Class<?> clazz) throws SecurityException, NoSuchMethodException {
        // Throws NoSuchMethodException here if that public constructor is missing, so a bad class
        // fails before any load.
        constructor = clazz.getConstructor(File.class, File.class, DexFile.class);
        constructor.setAccessible(true);
    }

    @Override
    public Object loadDex(File loader, DexFile parent) throws IllegalArgumentException,
            InstantiationException, IllegalAccessException, InvocationTargetException {
        // The same File is passed as both the first and the second argument.
        return constructor.newInstance(loader, loader, parent);
    }
}
