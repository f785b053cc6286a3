/*
 * Starts the track's download through the holder once storage permission is granted; a denial does
 * nothing.
 */
package unnamed;

public class StoragePermissionDownloadCallback extends PermissionCallback {

	public final FreeMusicTrackViewHolder holder;
	public final TrackInfo2 track;

	public StoragePermissionDownloadCallback(FreeMusicTrackViewHolder holder, TrackInfo2 track) {
		this.holder = holder;
		this.track = track;
	}

	@Override
	public void onPermissionResult(boolean granted) {
		if (granted) {
			holder.startDownload(track);
		}
	}
}
