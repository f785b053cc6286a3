/*
 * Checks that the two dex loader factories build a path element by reflection from the constructor
 * of the class they are given. PathElement offers both constructor shapes and keeps the arguments
 * it received, so each test can see exactly what a factory passed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import dalvik.system.DexFile;
import java.io.File;
import org.junit.Test;

public class DexLoaderFactoryTest {

    /**
     * DexLoaderFactory ends up calling the three-argument form and DexClassLoaderFactory the
     * four-argument form, as the argument counts asserted below show.
     */
    public static final class PathElement {
        final Object[] args;

        public PathElement(File file, File zip, DexFile dex) {
            args = new Object[] {file, zip, dex};
        }

        public PathElement(File file, boolean isDirectory, File zip, DexFile dex) {
            args = new Object[] {file, isDirectory, zip, dex};
        }
    }

    @Test
    public void buildsElementFromTheFileForBothPaths() throws Exception {
        File file = new File("classes2.zip");
        DexLoader loader = new DexLoaderFactory(PathElement.class);
        // The same file arrives as both the path and the zip, and the null dex given to loadDex
        // arrives as null.
        assertArrayEquals(new Object[] {file, file, null}, ((PathElement) loader.loadDex(file, null)).args);
    }

    @Test
    public void classLoaderVariantMarksTheFileAsNoDirectory() throws Exception {
        File file = new File("classes3.zip");
        DexLoader loader = new DexClassLoaderFactory(PathElement.class);
        Object[] args = ((PathElement) loader.loadDex(file, null)).args;
        assertArrayEquals(new Object[] {file, Boolean.FALSE, file, null}, args);
        assertSame(file, args[2]);
    }

    /**
     * String has no constructor of either shape, so the failure comes from the factory's
     * constructor, before any loadDex call.
     */
    @Test(expected = NoSuchMethodException.class)
    public void rejectsClassWithoutElementConstructor() throws Exception {
        new DexLoaderFactory(String.class);
    }
}
