/*
 * Receives the stages of one data source transfer for a DataSpec: start, progress with a byte
 * count, finish and error.
 */
package unnamed;

public interface TransferListener2 {

   void onError(DataSource6 source, DataSpec dataSpec, boolean isNetwork);

   void onFinished(DataSource6 source, DataSpec dataSpec, boolean isNetwork);

   void onProgress(DataSource6 source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

   void onStarted(DataSource6 source, DataSpec dataSpec, boolean isNetwork);
}
