/*
 * Wraps a result callback so that each Boolean result is first forwarded to it and then saved as
 * the card's following flag.
 */
package unnamed;

public class BooleanSettingSink implements ResultCallback {

    public final ResultCallback callback;
    public final CardInfo cardInfo;

    /**
     * The presenter argument is accepted but not kept.
     */
    public BooleanSettingSink(InlineVideoPresenter inlineVideoPresenter, ResultCallback boolResultCallback, CardInfo cardInfo) {
        this.callback = boolResultCallback;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onResult(Object result) {
        Boolean value = (Boolean) result;
        this.callback.onResult(value);
        this.cardInfo.extras.following = value;
    }
}
