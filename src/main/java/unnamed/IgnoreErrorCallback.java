package unnamed;

/** A bid token error callback that drops the error (the last token, if any, stays in use). */
public final class IgnoreErrorCallback implements BidProvider.ErrorCallback {
    public static final IgnoreErrorCallback instance = new IgnoreErrorCallback();

    @Override
    public void onError(BidProvider.LoginProvider loginProvider, Throwable error) {
    }
}
