/*
 * Permission callback bound to a VideoControllerView. A grant updates the owner's download and
 * then clears it only if the configured downloads folder is usable.
 */
package unnamed;

public class DataSavingsToggleListener extends PermissionCallback {
	public final VideoControllerView owner;

	public DataSavingsToggleListener(VideoControllerView VideoControllerView) {
		this.owner = VideoControllerView;
	}

	@Override
	public void onPermissionResult(boolean granted) {
		// A denial does nothing; only a grant updates and clears the download.
		if (granted) {
			owner.download.update();
			if(owner == null) throw null;
			AbstractFile folder = PreferenceStore2.getSettingsManager().getDownloadsLocation();
			// A root folder must be writable, and any other folder needs an enabled ancestor per
			// MediaScanner; if the check fails, the method returns and the download is not
			// cleared.
			if(!(!folder.isRoot() ? MediaScanner.isAncestorEnabled(folder) : folder.canWrite())) {
				return;
			}
			owner.clearDownload(true, false);
		}
	}
}
