/*
 * Resolves class names through a ClassLoader and caches each resolved Class by name in a static
 * map shared by all callers. isFragmentClass turns a class that can't be found into false.
 * loadFragmentClass turns it into Fragment.InstantiationException naming the class.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentFactory {
   public static final IndexedMap<String, Class<?>> sClassCache = new IndexedMap<>();

   public static boolean isFragmentClass(ClassLoader classLoader, String className) {
      try {
         // isAssignableFrom also accepts Fragment itself as well as any subclass.
         return Fragment.class.isAssignableFrom(loadClass(classLoader, className));
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   public static Class<?> loadClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
      // The cache key is the name alone, not the loader, so once a name is resolved, every later
      // loader gets that same Class.
      Class<?> cached = sClassCache.getOrDefault(className, null);
      if (cached == null) {
         // Passing false loads the class without running its static initializers.
         cached = Class.forName(className, false, classLoader);
         sClassCache.put(className, cached);
      }

      return cached;
   }

   public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader, String className) {
      try {
         return (Class<? extends Fragment>) loadClass(classLoader, className);
      } catch (ClassNotFoundException e) {
         throw new Fragment.InstantiationException(StringConcat.concat("Unable to instantiate fragment ", className, ": make sure class name exists"), e);
      } catch (ClassCastException e) {
         throw new Fragment.InstantiationException(StringConcat.concat("Unable to instantiate fragment ", className,
                 ": make sure class is a valid subclass of Fragment"), e);
      }
   }

   public Fragment instantiate(ClassLoader classLoader, String className) {
      throw null;
   }
}
