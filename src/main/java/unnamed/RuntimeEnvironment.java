/*
 * At class load, checks whether libcore.io.Memory can be loaded and Robolectric cannot;
 * isAndroidRuntime reports true only when both hold.
 */
package unnamed;

public final class RuntimeEnvironment {
  public static final Class<?> memoryClass;
  public static final boolean isRobolectric;

  public static boolean isAndroidRuntime() {
    return memoryClass != null && !isRobolectric;
  }

  static {
    Class<?> klass1 = null;
    try {
      klass1 = Class.forName("libcore.io.Memory");
    } catch (Throwable ex) { }
    memoryClass = klass1;

    Class<?> klass2 = null;
    try {
      klass2 = Class.forName("org.robolectric.Robolectric");
    } catch (Throwable ex) { }
    isRobolectric = klass2 != null;
  }
}
