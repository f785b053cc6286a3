package unnamed;

import java.util.List;

/**
 * Stand-in for the mobile ads library's request configuration: the child-directed and under-age
 * tags (-1 when unset) and the test device ids sent with every ad request.
 */
public final class RequestSettings {
    public final int childDirectedTag;
    public final int underAgeTag;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public RequestSettings(int childDirectedTag, int underAgeTag, String maxAdContentRating,
                           List<String> testDeviceIds, Object unused) {
        this.childDirectedTag = childDirectedTag;
        this.underAgeTag = underAgeTag;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }
}
