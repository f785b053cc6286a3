package unnamed;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes one element of a class loader's dex path from a file and the dex file opened from it.
 */
public interface DexLoader {
    Object loadDex(File file, DexFile dexFile) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, IOException;
}
