/*
 * Dialog builder for a layout with an optional centered image, a looping Lottie animation and a
 * title badge. Callers set composition and the bitmaps before initViews runs. initViews looks up
 * the views and shows only those whose content was set, leaving the rest as the layout defines
 * them. playAnimation can be called later too, but does nothing until lottieView has been found.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.opera.mini.pro.R;

public class LottieDialog extends AlertDialogBuilder {

    public LottieComposition composition;
    public LottieAnimationView lottieView;
    public ImageView centerView;
    public ImageView badgeView;
    public Bitmap centerBitmap;
    public Bitmap badgeBitmap;

    public LottieDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.opera_dialog_with_image;
    }

    @Override
    public void initViews() {
        super.initViews();
        centerView = findViewById(R.id.opera_center_dialog_image_view);
        lottieView = findViewById(R.id.opera_center_dialog_lottie_view);
        badgeView = (ImageView) findViewById(R.id.opera_dialog_title_badge);
        // Both checks are needed, since findViewById returns null when the layout lacks the badge
        // view.
        if (badgeBitmap != null && badgeView != null) {
            badgeView.setImageBitmap(badgeBitmap);
            badgeView.setVisibility(View.VISIBLE);
        }
        if (composition != null) {
            playAnimation(composition);
        }
        if (centerBitmap != null && centerView != null) {
            centerView.setImageBitmap(centerBitmap);
            centerView.setVisibility(View.VISIBLE);
        }
    }

    public final void playAnimation(LottieComposition composition) {
        if (lottieView != null) {
             lottieView.setComposition(composition);
             lottieView.setVisibility(View.VISIBLE);
             lottieView.playAnimation();
             // A repeat count of -1 makes the animation loop without end.
             lottieView.setRepeatCount(-1);
        }
    }

    public static class DismissButtonHolder
            extends DialogBuilder<LottieDialog, DialogInterface.OnClickListener> {

        /**
         * Each click dismisses whichever dialog delivered it.
         */
        public final DialogInterface.OnClickListener dismissListener =
                (dialog, which) -> dialog.dismiss();
    }

}
