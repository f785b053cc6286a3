package unnamed;

import android.view.View;

/**
 * Ends the banner's fade-out: the faded banner is taken out of the layout (GONE).
 */
public class StatusBannerHideAction implements Runnable {
    public final StatusBannerHolder holder;

    public StatusBannerHideAction(StatusBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.mView.setVisibility(View.GONE);
    }
}
