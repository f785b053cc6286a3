/*
 * Transition that, on start, wraps the entering fragment in an AdBlockPage and builds fades for
 * its info, image, question and footer views, with the last argument stepping 500, 650, 800, 1100.
 */
package unnamed;

public final class AnimatedViewBinder extends LogoTransition {
    public AdBlockPage layout;

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        AdBlockPage binder = this.layout = new AdBlockPage(this.enteringFragment);
        AnimationUtils2.createFadeAnimation(binder.infoView, true, 600, 500);
        AnimationUtils2.createFadeAnimation(this.layout.imageView, true, 600, 650);
        AnimationUtils2.createFadeAnimation(this.layout.questionView, true, 600, 800);
        // Only the footer fade is passed to addAnimation.
        addAnimation(AnimationUtils2.createFadeAnimation(this.layout.footerView, true, 600, 1100));
    }
}
