/*
 * Writes a StoredState's toString() form as UTF-8 into the app-private file named by the store's
 * JsonFileStore, replacing the previous contents. Writers sharing that JsonFileStore object are
 * serialized by locking on it.
 */
package unnamed;

import android.content.Context;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileWriteTask
  implements Callable<Void>
{
  public final PersistentStore store;
  public final StoredState state;
  
  public FileWriteTask(PersistentStore paramStore, StoredState paramState)
  {
    this.store = paramStore;
    this.state = paramState;
  }
  
  @Override
  public final Void call()
    throws IOException
  {
    JsonFileStore localFile = this.store.file;
    synchronized (localFile)
    {
      FileOutputStream localFileOutputStream = localFile.context.openFileOutput(localFile.fileName, Context.MODE_PRIVATE);
      try
      {
        byte[] arrayOfByte = this.state.toString().getBytes("UTF-8");
        localFileOutputStream.write(arrayOfByte);
      }
      finally
      {
        // Closed even when the write throws; the IOException then propagates out of call().
        localFileOutputStream.close();
      }
    }
    return null;
  }
}
