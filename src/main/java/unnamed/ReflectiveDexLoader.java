/*
 * Builds dex-loader objects through reflection from a given class, passing each one the source
 * file, a newly opened zip of that file and its DexFile.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipFile;

/**
 * {@link DexLoader} implementation which reflectively
 * constructs dex-loader instances.
 */
public class ReflectiveDexLoader implements DexLoader {

    /**
     * Loader constructor.
     */
    public final Constructor<?> constructor;


    public ReflectiveDexLoader(Class<?> dexLoaderClass)
            throws SecurityException, NoSuchMethodException {
        // The class must have a public constructor taking File, ZipFile and DexFile in that order;
        // otherwise NoSuchMethodException is thrown here.
        constructor = dexLoaderClass.getConstructor(
                new Class[]{File.class, ZipFile.class, DexFile.class});
        constructor.setAccessible(true);
    }


    @Override
    public Object loadDex(File sourcePathName, DexFile sourceDex)
            throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, IOException {

        // Each call opens a new ZipFile on the path, so a missing or non-zip file raises
        // IOException before the constructor is invoked.
        return constructor.newInstance(
                sourcePathName, new ZipFile(sourcePathName), sourceDex);
    }
}
