package unnamed;

public class DataSavingsToggleListener extends PermissionCallback {
	public final VideoControllerView owner;

	public DataSavingsToggleListener(VideoControllerView VideoControllerView) {
		this.owner = VideoControllerView;
	}

	@Override
	public void onStateChanged(boolean isChecked) {
		// Unchecking does nothing; only a checked state updates and clears the download.
		if (isChecked) {
			owner.download.update();
			if(owner == null) throw null;
			AbstractFile folder = PreferenceStore2.getSettingsManager().getDownloadsLocation();
			if(!(!folder.isRoot() ? MediaScanner.isAncestorEnabled(folder) : folder.canWrite())) {
				return;
			}
			owner.clearDownload(true, false);
		}
	}
}
