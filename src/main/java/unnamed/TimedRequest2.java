package unnamed;

/**
 * A timed request that keeps the whole placement, passing its slot and provider to the parent.
 */
public class TimedRequest2 extends TimedRequest {
    public final AdPlacement request;


    public TimedRequest2(AdPlacement request, long timeout) {
        super(request.adKey, request.provider, timeout);

        this.request = request;
    }
}
