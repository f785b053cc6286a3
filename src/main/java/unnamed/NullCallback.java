/*
 * Singleton consumer that clears the click listener of each target it receives, cast to
 * OnClickRegistrar.
 */
package unnamed;

public final class NullCallback implements ViewUtils.Consumer {

    public static final NullCallback INSTANCE = new NullCallback();

    private NullCallback() {
    }

    @Override
    public final void accept(Object target) {
        ((OnClickRegistrar) target).setOnClickListener(null);
    }

}
