/*
 * Holds two transition helpers: one merges two animators, and one renders a view into an ImageView
 * laid out at the view's mapped bounds. The snapshot maps the view's bounds through a matrix and
 * draws the view into a bitmap whose area is capped at 1,048,576 pixels. A detached view is
 * briefly moved into parentView's overlay to be drawn, then put back at its old index.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {
    public static final boolean hasApi19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean hasApi18 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean hasApi28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    private static final float MAX_IMAGE_SIZE = 1024 * 1024;

    /**
     * Returns the other animator when one is null, null when both are, and otherwise an
     * AnimatorSet playing both together.
     */
    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        if (animator1 == null) {
            return animator2;
        } else if (animator2 == null) {
            return animator1;
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            return animatorSet;
        }
    }

    public static View createViewSnapshot(ViewGroup parentView, View view, View sharedElement) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-sharedElement.getScrollX(), -sharedElement.getScrollY());
        ViewUtils3.IMPL.getMatrixFromRoot(view, matrix);
        ViewUtils3.IMPL.getMatrixToRoot(parentView, matrix);
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        // The mapped bounds give both the bitmap size and the rounded box the image is laid out
        // in.
        matrix.mapRect(rect);
        int corner1X = Math.round(rect.left);
        int corner1Y = Math.round(rect.top);
        int corner2X = Math.round(rect.right);
        int corner2Y = Math.round(rect.bottom);
        ImageView image = new ImageView(view.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = null;
        boolean isEnteringWindow;
        boolean isEnteringWindow2;
        // Below API 19 both flags stay false, so the view is drawn in place.
        if (hasApi19) {
            isEnteringWindow2 = !view.isAttachedToWindow();
            isEnteringWindow = parentView != null && parentView.isAttachedToWindow();
        } else {
            isEnteringWindow2 = false;
            isEnteringWindow = false;
        }
        // A detached view is drawn while temporarily hosted in the parent's overlay
        boolean addToOverlay = hasApi18 && isEnteringWindow2;
        // Drawing is skipped only when a detached view would need the overlay but parentView is
        // itself detached; the image is then laid out with no bitmap.
        if (!addToOverlay || isEnteringWindow) {
            ViewGroup parent = null;
            int viewIndex = 0;
            if (addToOverlay) {
                // A detached view is expected to still have a parent ViewGroup, whose index is
                // kept for the restore below.
                parent = (ViewGroup) view.getParent();
                viewIndex = parent.indexOfChild(view);
                parentView.getOverlay().add(view);
            }
            int width = Math.round(rect.width());
            int height = Math.round(rect.height());
            if (!(width <= 0 || height <= 0)) {
                // For example, 2048 by 1024 is 2,097,152 pixels, so scale is 0.5 and the bitmap is
                // 1024 by 512. Areas at or under the cap keep scale 1.
                float scale = Math.min(1, MAX_IMAGE_SIZE / (width * height));
                int scaledWidth = Math.round(width * scale);
                int scaledHeight = Math.round(height * scale);
                matrix.postTranslate(-rect.left, -rect.top);
                matrix.postScale(scale, scale);
                // API 28 and up records into a Picture and builds the bitmap from it; older
                // versions draw into a software ARGB_8888 bitmap.
                if (hasApi28) {
                    Picture picture = new Picture();
                    Canvas canvas = picture.beginRecording(scaledWidth, scaledHeight);
                    canvas.concat(matrix);
                    view.draw(canvas);
                    picture.endRecording();
                    bitmap = Bitmap.createBitmap(picture);
                } else {
                    bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.concat(matrix);
                    view.draw(canvas);
                }
            }
            if (addToOverlay) {
                parentView.getOverlay().remove(view);
                parent.addView(view, viewIndex);
            }
        }
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        // Measured and laid out at the unscaled box, so CENTER_CROP enlarges a downscaled bitmap
        // to fill it.
        image.measure(View.MeasureSpec.makeMeasureSpec(corner2X - corner1X, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(corner2Y - corner1Y, View.MeasureSpec.EXACTLY));
        image.layout(corner1X, corner1Y, corner2X, corner2Y);
        return image;
    }
}
