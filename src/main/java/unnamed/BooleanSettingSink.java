package unnamed;

public class BooleanSettingSink implements BoolResultCallback {

    public final BoolResultCallback callback;
    public final CardInfo cardInfo;

    /**
     * The presenter argument is accepted but not stored.
     */
    public BooleanSettingSink(InlineVideoPresenter inlineVideoPresenter, BoolResultCallback boolResultCallback, CardInfo cardInfo) {
        this.callback = boolResultCallback;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onResult(Object result) {
        Boolean value = (Boolean) result;
        this.callback.onResult(value);
        this.cardInfo.state.value = value;
    }
}
