/*
 * Stateless singleton listener that hands its readiness check and result delivery to
 * ListenerHelper, passing itself along with each result callback.
 */
package unnamed;

public final class ForegroundNotifier2 implements Listener2 {
	public static final ForegroundNotifier2 INSTANCE = new ForegroundNotifier2();
	
    private ForegroundNotifier2() {
        super();
    }

    @Override
    public final boolean isReady() {
        return ListenerHelper.isReady();
    }

    @Override
    public void onResult(Listener2.Callback callback) {
        ListenerHelper.notifyResult(this, callback);
    }

}
