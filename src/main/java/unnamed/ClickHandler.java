/*
 * A single click listener that serves two PlaylistFragment actions, picked by kind. Kind 0
 * requests write-storage permission through the fragment's lazily obtained permission manager.
 * Kind 1 submits the fragment's downloadable songs.
 */
package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlaylistFragment playlistFragment = (PlaylistFragment) target;
                ((PermissionManager) playlistFragment.permissionLazy.getValue()).requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PlaylistPermissionCallback(playlistFragment), R.string.missing_storage_permission);
                return;
            case 1:
                PlaylistFragment.submitDownloadableSongs((PlaylistFragment) target);
                return;
            default:
                // Any other kind fails with a NullPointerException, because throwing null does
                // that.
                throw null;
        }
    }
}
