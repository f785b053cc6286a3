/*
 * Result callback for a follow toggle: a true result sets the owner's subscribed flag to the
 * requested state, and every result is then passed to the next callback, if any.
 */
package unnamed;

public class ToggleCallback3 implements ResultCallback {
    public final boolean enabled;
    public final ResultCallback next;
    public final PublisherFollowWidget owner;

    public ToggleCallback3(PublisherFollowWidget owner, boolean enabled, ResultCallback next) {
        this.owner = owner;
        this.enabled = enabled;
        this.next = next;
    }

    @Override // unnamed.ResultCallback
    public void onResult(Object o) {
        // A null result throws NullPointerException on unboxing; false leaves subscribed unchanged
        // but is still forwarded.
        Boolean success = (Boolean) o;
        if (success.booleanValue()) {
            this.owner.subscribed = this.enabled;
        }
        ResultCallback callback = this.next;
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
