package unnamed;

/**
 * The request data of one ad request with the location snapshot taken for it (null when the
 * location may not be sent). AdsManager's request params; the HTTP kind is RequestParams.
 */
public class AdTargetingParams {
    public final RequestData2 data;
    public final LocationSnapshotProvider.Snapshot location;

    public AdTargetingParams(RequestData2 data, LocationSnapshotProvider.Snapshot location) {
        this.data = data;
        this.location = location;
    }
}
