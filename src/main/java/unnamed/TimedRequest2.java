/*
 * Ad tracking event taking key and provider from an AdPlacement, which it also keeps.
 */
package unnamed;

public class TimedRequest2 extends AdTrackingEvent {
    public final AdPlacement request;


    public TimedRequest2(AdPlacement request, long time) {
        super(request.adKey, request.provider, time);

        this.request = request;
    }
}
