package unnamed;

/**
 * Transfer callbacks per source and spec; isNetwork marks network transfers.
 */
public interface TransferListener2 {

   void onError(DataSource source, DataSpec dataSpec, boolean isNetwork);

   void onFinished(DataSource source, DataSpec dataSpec, boolean isNetwork);

   void onProgress(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

   void onStarted(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
