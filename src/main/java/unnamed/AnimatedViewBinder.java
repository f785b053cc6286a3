package unnamed;

public final class AnimatedViewBinder extends LogoTransition {
    public AdBlockPage layout;

    @Override
    public void stop() {
        super.stop();
        // Every call to stop ends by throwing a NullPointerException.
        throw null;
    }

    @Override
    public void start() {
        super.start();
        // The page is rebuilt on each start. Items start 500, 650, 800 and 1100 ms in and each
        // animates for 600 ms.
        AdBlockPage binder = this.layout = new AdBlockPage(this.root);
        ViewAnimations.animateIn(binder.firstItem, true, 600, 500);
        ViewAnimations.animateIn(this.layout.secondItem, true, 600, 650);
        ViewAnimations.animateIn(this.layout.thirdItem, true, 600, 800);
        // Only the last animation is tracked.
        addAnimation(ViewAnimations.animateIn(this.layout.fourthItem, true, 600, 1100));
    }
}
