/*
 * Interface combining Closeable and Flushable, adding a method that takes an r6a and a length, and
 * one that returns a k7a.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface i7a extends Closeable, Flushable {

   void h0(r6a buffer, long length) throws IOException;

   @Override
   void flush() throws IOException;

   k7a i();

   @Override
   void close() throws IOException;
}
