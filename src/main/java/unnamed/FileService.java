package unnamed;

import android.os.ParcelFileDescriptor;

import java.util.List;
import java.util.Map;

/**
 * File operations keyed by an int type; open and query complete asynchronously through
 * TaskResult.
 */
public interface FileService {

  void setPath(int type, String path);

  TaskResult openFileDescriptor(int type, String relativePath,
                                                          String notifyPath, int mode);

  void copyFile(
      int sourceType, String sourcePath, String destinationPath,
      int mode);

  /**
   * Keys are file paths; the reply is a list of names.
   */
  TaskResult queryFileNames(Map<String, Long> filePaths);

  void deleteFiles(List<String> filePaths);

  void cancel();

  void setMode(int mode);
}
