/*
 * Shows a short-lived level banner with an icon and a number that fades in, stays briefly and
 * fades out. The view starts gone and fully transparent.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

public class StatusBannerHolder {

    public final StylingTextView mTextView;
    public final View mView;

    public StatusBannerHolder(View view) {
        mView = view;
        mView.setVisibility(View.GONE);
        mView.setAlpha(0);
        mTextView = mView.findViewById(R.id.text_view);
    }

    /**
     * A banner still visible from an earlier call fades in only over the alpha it lacks: at alpha
     * 0.4 the fade-in takes (1 − 0.4)·100 = 60 ms, while a gone banner takes the full 100 ms.
     */
    public void show(int iconResId, int level) {
        mTextView.setText(AppUtils.formatInt(level));
        mTextView.setStartEndDrawables(GlyphDrawableLoader.loadGlyphDrawable(mView.getContext(),
                iconResId), null, true);

        // Fade in over the remaining part of the alpha range, then fade out after a short pause.
        int animDuration =
                mView.getVisibility() == View.VISIBLE ? (int) ((1 - mView.getAlpha()) * 100)
                : 100;
        // Made visible before animating, so the fade-in can be seen.
        mView.setVisibility(View.VISIBLE);
        mView.animate()
                .alpha(1)
                .setStartDelay(0)
                .setDuration(animDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Runs only after the fade-in ends; it waits 400 ms, fades out over 100 ms and
                // then runs StatusBannerHideAction.
                mView.animate()
                        .alpha(0)
                        .setStartDelay(400)
                        .setDuration(100).withEndAction(new StatusBannerHideAction(StatusBannerHolder.this))
                        .start();
            }
        }).start();
    }

}
