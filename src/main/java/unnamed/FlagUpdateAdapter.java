/*
 * Callback whose invoke always passes the fixed value 33554432 (bit 25) to FeatureFlags2.setFlag.
 * The listener given to the constructor is only held in a public field.
 */
package unnamed;

public final class FlagUpdateAdapter implements Callback3 {
    public final ChangeNotifier.Listener callback;

    public FlagUpdateAdapter(ChangeNotifier.Listener callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke() {
        FeatureFlags2.setFlag(33554432);
    }
}
