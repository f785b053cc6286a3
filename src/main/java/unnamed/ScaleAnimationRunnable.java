/*
 * When run, animates the icon view's anchor back to full scale on both axes over 250 ms with an
 * overshoot interpolator.
 */
package unnamed;

public class ScaleAnimationRunnable implements Runnable {
    public final DownloadIconView downloadIconView;

    public ScaleAnimationRunnable(DownloadIconView downloadIconView) {
        this.downloadIconView = downloadIconView;
    }

    @Override
    public void run() {
        downloadIconView.anchorView.animate()
                .scaleX(1f).scaleY(1f).setDuration(250)
                .setInterpolator(Interpolators2.OVERSHOOT)
                .start();
    }
}
