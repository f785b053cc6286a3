/*
 * Animates the leaving screen's content so that its logo lands on the entering screen's logo. It
 * also fades out the footer and keeps the entering logo hidden until the transition finishes.
 * Cancelling resets the content view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public class LogoTransition extends ScreenTransition {

    public View logoView;
    public View contentView;
    public View footerView;

    @Override
    public void onStart() {
        ViewGroup fromRoot = (ViewGroup) leavingFragment.getView();
        ViewGroup toRoot = (ViewGroup) enteringFragment.getView();

        contentView = fromRoot.findViewById(R.id.content);
        footerView = fromRoot.findViewById(R.id.footer);
        View fromLogo = fromRoot.findViewById(R.id.opera_logo);
        logoView = toRoot.findViewById(R.id.logo);

        // Hidden so that only the moving content shows a logo; onFinish makes it visible again.
        logoView.setVisibility(View.INVISIBLE);

        // Project the logo position into the coordinates of the "from" logo.
        Rect fromRect = new Rect();
        logoView.getDrawingRect(fromRect);
        toRoot.offsetDescendantRectToMyCoords(logoView, fromRect);
        // Maps the target logo's rect from the entering root into the leaving logo's coordinates,
        // treating both roots as sharing one coordinate space.
        fromRoot.offsetRectIntoDescendantCoords(fromLogo, fromRect);

        // Scale to the target logo size.
        float scale = fromRect.width() / (float) fromLogo.getWidth();
        // Vertical offset to the target logo.
        int moveY = fromRect.top - fromLogo.getTop();

        float pivotX = 0f;
        pivotX += contentView.getWidth() / 2f;
        // The pivot sits at the top center, so scaling keeps the top edge fixed while the
        // translation moves it; e.g. a width of 400 gives a pivot of 200.
        contentView.setPivotX(pivotX);
        contentView.setPivotY(0f);

        contentView.animate().scaleX(scale).scaleY(scale).translationY(moveY)
                .setInterpolator(AnimationUtils2.interpolator).setDuration(420 + 330);

        // Animate the footer out.
        if (footerView != null && footerView.getVisibility() != View.GONE)
            AnimUtils.animateVisibility(footerView, false, 400, 0);
    }

    @Override
    public void onFinish() {
        setRunning(false);

        if (logoView != null)
            logoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        NotificationHelper.resetView(contentView);
    }
}
