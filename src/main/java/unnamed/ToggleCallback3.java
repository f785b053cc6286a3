package unnamed;

public class ToggleCallback3 implements ResultCallback {
    public final boolean enabled;
    public final ResultCallback next;
    public final PublisherFollowWidget owner;

    public ToggleCallback3(PublisherFollowWidget ia, boolean enabled, ResultCallback d) {
        this.owner = ia;
        this.enabled = enabled;
        this.next = d;
    }

    @Override // unnamed.ResultCallback
    public void onResult(Object o) {
        // Sets subscribed only on a true result, then forwards the result to next whenever next is
        // set.
        Boolean bool2 = (Boolean) o;
        if (bool2.booleanValue()) {
            this.owner.subscribed = this.enabled;
        }
        ResultCallback callback = this.next;
        if (callback != null) {
            callback.onResult(bool2);
        }
    }
}
