/*
 * Reacts to overlay events by changing an AdOverlayView's fields directly. On close, it detaches
 * the current ad if there is one. On show, it notifies the controller's delegate unless the view
 * is stopped. It then hides both placeholder views, swaps the placeholder back in for the content
 * view, and clears the content view, controller and current ad.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;

public final class OverlayCallback implements AdOverlayHost.Listener {
    public final Activity activity;
    public final AdOverlayView owner;

    public OverlayCallback(AdOverlayView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        if (this.owner.currentAd != null) {
            AdOverlayView.detach(this.owner, this.activity);
        }
        this.owner.currentAd = null;
    }

    @Override
    public final void onAdShown() {
        if (!this.owner.stopped && this.owner.controller != null) {
            try {
                this.owner.controller.delegate.notifyShown();
            } catch (RemoteException e) {
                // RemoteException is checked, so it is rethrown wrapped in the unchecked
                // AdRemoteException.
                throw new AdRemoteException(e);
            }
        }
        this.owner.placeholder.primaryView.setVisibility(View.GONE);
        this.owner.placeholder.secondaryView.setVisibility(View.GONE);
        // The placeholder is added, and the content view removed, only when the placeholder is not
        // already a child.
        if (this.owner.indexOfChild(this.owner.placeholder) < 0) {
            this.owner.addView(this.owner.placeholder);
            this.owner.removeView(this.owner.contentView);
        }
        this.owner.contentView = null;
        this.owner.controller = null;
        this.owner.currentAd = null;
    }
}
