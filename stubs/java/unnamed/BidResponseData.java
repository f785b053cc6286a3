// Stand-in for the data of a Facebook bidding kit bid response, which no registry serves.
package unnamed;

public class BidResponseData {
    public final int statusCode;
    public final String message;
    public final boolean success;
    /** The bid price in USD. */
    public final double payload;
    /** The bid payload handed to the ad load. */
    public final String c;

    public BidResponseData(int statusCode, String message, boolean success, double payload, String c) {
        this.statusCode = statusCode;
        this.message = message;
        this.success = success;
        this.payload = payload;
        this.c = c;
    }
}
