/*
 * Finds crash dump files in a crash_dumps folder under the app cache directory. The constructor
 * checks that the cache directory is usable, and getDumpDirectory builds the folder path from it.
 * listDumps uses DumpFileFilter to return the files whose names match a given pattern and whose
 * parsed index is at most 3. newestFirst orders files by last-modified time, newest first.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Comparator;
import java.util.regex.Pattern;

public class DumpFinder {
   public static final Pattern dumpFilePattern = Pattern.compile("");
   public static final Pattern minidumpPattern = Pattern.compile("");
   public static final Pattern tombstonePattern = Pattern.compile("");
   public static Comparator<File> newestFirst = new Comparator<File>() {
      @Override
      public int compare(File first, File second) {
         // Compares second before first so that larger timestamps sort earlier; the same object
         // compares equal without reading the disk.
         return first == second ? 0 : AppUtils2.compareLongs(second.lastModified(), first.lastModified());
      }
   };
   public final File crashDir;

   /**
    * Throws IllegalArgumentException when the cache directory fails FileNameUtils.isUsableFile, so
    * every instance holds a usable crashDir.
    */
   public DumpFinder() {
      File cacheDir = AppContext.context.getCacheDir();
      if (!FileNameUtils.isUsableFile(cacheDir)) {
         throw new IllegalArgumentException("Cannot access crash dumps directory");
      } else {
         this.crashDir = cacheDir;
      }
   }

   /**
    * Parses the single character four positions past the last match of the searched text. A
    * missing match, a name that ends too soon, or a character that is not a digit all give 0. For
    * example, a match at index 5 moves index to 9, and only the character at 9 is parsed.
    */
   public static int parseIndex(String name) {
      int index = name.lastIndexOf("");
      if (index >= 0) {
         index += 4;
         if (index < name.length()) {
            name = name.substring(index, index + 1);

            int value;
            try {
               value = Integer.parseInt(name);
            } catch (NumberFormatException e) {
               return 0;
            }

            return value;
         }
      }

      return 0;
   }

   public File getDumpDirectory() {
      return new File(this.crashDir, "crash_dumps");
   }

   public final File[] listDumps(Pattern pattern) {
      File directory = this.getDumpDirectory();
      // A missing folder gives an empty array rather than null.
      if (!directory.exists()) {
         return new File[0];
      } else {
         // listFiles can return null on an I/O error, and a path that is not a directory gives
         // null here too; both become an empty array.
         File[] files = directory.isDirectory() ? directory.listFiles(new DumpFileFilter(pattern)) : null;
         return files == null ? new File[0] : files;
      }
   }

   private static final class DumpFileFilter implements FilenameFilter {
      private final Pattern type;

      public DumpFileFilter(Pattern type) {
         this.type = type;
      }

      @Override
      public boolean accept(File dir, String name) {
         boolean matches = this.type.matcher(name).find();
         int index = DumpFinder.parseIndex(name);
         boolean accepted;
         // A file is left out when its parsed index is above 3, even if its name matches the
         // pattern.
         if (matches && index <= 3) {
            accepted = true;
         } else {
            accepted = false;
         }

         return accepted;
      }
   }
}
