package unnamed;

/**
 * Both callbacks do nothing once the fragment is no longer added. Start and a denial show the
 * permission fragment; a grant shows the content.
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
    public void onPermissionResult(boolean granted) {
        if (!this.owner.isAdded()) {
            return;
        }
        if (granted) {
            this.owner.showContent();
        } else {
            QrCodeFragment.requestStoragePermission(this.owner);
        }
    }
}
