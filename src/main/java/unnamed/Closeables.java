/*
 * Closes an input stream without letting an IOException escape: a close failure is logged as a
 * warning and then dropped.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Closeables {
   public static final Logger logger = Logger.getLogger(Closeables.class.getName());

   public static void closeQuietly(@NullableDecl InputStream inputStream) {
      // A null stream is accepted and simply ignored.
      if (inputStream != null) {
         try {
            inputStream.close();
         } catch (IOException e) {
            try {
               // errors are always swallowed here, so the rethrow branch never runs
               if (false) {
                  throw (IOException) null;
               }
               // The warning names the close call and carries the exception, so its stack trace is
               // kept in the log.
               logger.logp(Level.WARNING, "com.google.common.io.Closeables", "close", "IOException thrown while closing Closeable.", e);
            } catch (IOException impossible) {
               throw new AssertionError(impossible);
            }
         }

      }
   }
}
