package unnamed;

/**
 * Both callbacks do nothing once the fragment is no longer added. Start and a false state show the
 * permission fragment; a true state shows the content.
 */
public class AdPanelListener extends PermissionCallback {

    public final QrCodeFragment owner;

    public AdPanelListener(QrCodeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStarted() {
        if (!this.owner.isAdded()) {
            return;
        }
        QrCodeFragment.requestStoragePermission(this.owner);
    }

    @Override
    public void onStateChanged(boolean flag) {
        if (!this.owner.isAdded()) {
            return;
        }
        if (flag) {
            this.owner.showContent();
        } else {
            QrCodeFragment.requestStoragePermission(this.owner);
        }
    }
}
