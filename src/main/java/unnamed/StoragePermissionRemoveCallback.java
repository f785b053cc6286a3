/*
 * Once storage permission is granted, restarts the track's stored download through the queue if it
 * exists and can resume; a denial or a missing download does nothing.
 */
package unnamed;

public class StoragePermissionRemoveCallback extends PermissionCallback {

	public final FreeMusicTrackViewHolder holder;
	public final TrackInfo2 track;

	public StoragePermissionRemoveCallback(FreeMusicTrackViewHolder holder, TrackInfo2 track) {
		this.holder = holder;
		this.track = track;
	}

	@Override
	public void onPermissionResult(boolean granted) {
		if (granted) {
			DownloadItem ds = holder.downloadStore.findDownload(track.id);
			if (ds != null && ds.canResume()) {
				holder.downloadStore.manager.downloadQueue.tryStart(ds, true);
			}
		}
	}
}
