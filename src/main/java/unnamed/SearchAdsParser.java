/*
 * Fetches and parses search ads. SearchAdsRequest.loadAd builds a request path from the search
 * query, resolves request config from the ads manager's data source, and hands appendParams a
 * callback that turns the string response into success or failure for the BidAdListener. parseAds
 * reads a JSON object with an expiration timestamp and an "ads" array, turning each entry into a
 * TransportFactory by its adType, either a single item or a grid. Each factory then creates an ad
 * numbered from the static nextIndex counter.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdsParser {
    
    public static class SearchAdsRequest implements BidAd {
        
        public final ContextualArticleLoader.SearchQuery request;

        public SearchAdsRequest(ContextualArticleLoader.SearchQuery request, DefaultConstructorMarker constructorMarker) {
            this.request = request;
        }

        @Override
        public void loadAd(BidAdListener listener) {
            AdsManager ads = AppContext.getAdsExecutor();
            AdPlacement placement = request.requestInfo;
            String searchQuery = request.query;
            String adUnitId = placement.adKey;
            AdStyle style = AdStyle.BIG;
            // A null response maps to a "Server error" failure and an empty one to "No fill" with
            // different flags; anything else is parsed, and a parse exception is reported through
            // onFailed with its message.
            ResultCallback<String> callback = response -> {
                if (response == null) {
                    listener.onFailed(false, "Server error", false);
                } else if (TextUtils.isEmpty(response)) {
                    listener.onFailed(true, "No fill", true);
                } else {
                    try {
                        listener.onLoaded(SearchAdsParser.parseAds(placement, request.query, response));
                    } catch (Exception e) {
                        listener.onFailed(false, e.getMessage(), false);
                    }
                }
            };
            // Uri.Builder encodes each appended segment, so the query "red shoes" becomes the
            // segment red%20shoes, followed by ads and search.
            Uri.Builder builder = Uri.parse(AdsManager.httpsSupplier.get() + "/v1/dps/").buildUpon();
            builder.appendPath(searchQuery).appendPath("ads").appendPath("search");
            // Request config is built from the data source and applied on the unconfined
            // scheduler; appendParams receives the builder, the callback, the ad unit id, the BIG
            // style and the literal 1.
            ads.dataSource.map(value -> ads.buildRequest(value))
                    .observeOn(ads.schedulerProvider.unconfined())
                    .subscribe(config -> ads.appendParams(builder, callback, adUnitId, style, 1, config), Functions.ON_ERROR_MISSING);
        }
    }

    /** The "adType" values a search-ads response carries. */
    public enum AdType {
        ITEM("item"),
        GRID("grid");

        public final String key;

        AdType(String key) {
            this.key = key;
        }
    }

    /**
     * Shared across all parses and never reset here; each create attempt takes the next value,
     * including attempts that throw.
     */
    public static int nextIndex;

    public static List parseAds(AdPlacement request, String searchQuery, String response) throws JSONException {
        JSONObject adsJsonObject = new JSONObject(response);
        // A missing expirationTimestamp or "ads" key makes org.json throw JSONException, failing
        // the whole parse; every ad and grid item gets this one timestamp.
        long expirationTimestamp = adsJsonObject.getLong("expirationTimestamp");
        JSONArray adsArray = adsJsonObject.getJSONArray("ads");
        int adsCount = adsArray.length();
        List<TransportFactory> adms = new ArrayList<>(adsCount);
        for (int i = 0; i < adsCount; i++) {
            JSONObject adJsonObject = adsArray.getJSONObject(i);
            String adType = adJsonObject.getString("adType");
            boolean found = false;
            // The adType string is matched against each AdType key; an unmatched type throws
            // IllegalArgumentException carrying that type.
            for (AdType adPlacementType : AdType.values()) {
                if (adPlacementType.key.equals(adType)) {
                    TransportFactory createable;
                    switch (adPlacementType) {
                        case ITEM:
                            createable = NativeAdTransportFactory.parse(adJsonObject, expirationTimestamp);
                            break;
                        case GRID:
                            // A grid reads its row and column counts and its own nested "ads"
                            // array; the item array is sized from that nested array, not from
                            // rowCount * columnCount.
                            int rowCount = adJsonObject.getInt("rowCount");
                            int columnCount = adJsonObject.getInt("columnCount");
                            JSONArray gridItemsArray = adJsonObject.getJSONArray("ads");
                            int itemsCount = gridItemsArray.length();
                            NativeAdTransportFactory[] gridItems = new NativeAdTransportFactory[itemsCount];
                            for (int j = 0; j < itemsCount; j++) {
                                JSONObject itemJsonObject = gridItemsArray.getJSONObject(j);
                                gridItems[j] = NativeAdTransportFactory.parse(itemJsonObject, expirationTimestamp);
                            }
                            createable = new PlaceholderHandler(rowCount, columnCount, gridItems);
                            break;
                        default:
                            throw new UnsupportedOperationException("Unknown ad type.");
                    }
                    adms.add(createable);
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException(adType);
            }
        }
        // Each factory gets the placement, the query and the next index, and a create that throws
        // maps to null instead of failing the parse. For example, with nextIndex at 5 and three
        // factories of which the second throws, indices 5, 6 and 7 are used and the second result
        // is null.
        return AppUtils.mapNotNull(adms, ad -> {
            try {
                return ad.create(request, searchQuery, nextIndex++);
            } catch (Exception e) {
                return null;
            }
        });
    }
}
