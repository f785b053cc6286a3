/*
 * Turns a native ad JSON response into a factory that creates ad items. parse chooses the creative
 * class from creativeType and fails on an unknown type. It also groups tracker URLs by event type
 * and reads clickUrl and an optional ecpm. The constructor merges the tracker groups into a map
 * that already holds an empty list for every event type. Once the ad is ready, create builds a
 * NativeAdEventItem from the impression and click trackers, an id and a possibly adjusted message
 * config.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdTransportFactory extends TransportFactory {

    public final NativeAd3 ad;
    /**
     * Holds a key for every AdEventType, so a lookup never returns null. Groups with the same type
     * are combined into one list.
     */
    public final Map<AdEventType, List<String>> trackers;
    public final String clickUrl;
    public final Double ecpm;
    public final long createdAt;

    public NativeAdTransportFactory(NativeAd3 ad, ScopeArrayHolder scopeArrayHolders[], String clickUrl, Double ecpm, long createdAt)
    {
        this.createdAt = createdAt;
        int i = 0;
        this.ad = ad;
        HashMap hashmap = new HashMap();
        AdEventType aadeventtype[] = AdEventType.values();
        int j = aadeventtype.length;
        for(int k = 0; k < j; k++)
        {
            AdEventType adeventtype = aadeventtype[k];
            hashmap.put(adeventtype, new ArrayList());
        }

        // For example, two trackers that both map to CLICK add their URLs, in order, to the same
        // CLICK list.
        for(int n = scopeArrayHolders.length; i < n; i++)
        {
            ScopeArrayHolder scopeholder = scopeArrayHolders[i];
            ((List)hashmap.get(scopeholder.store)).addAll(Arrays.asList(scopeholder.scopes));
        }

        trackers = hashmap;
        this.clickUrl = clickUrl;
        this.ecpm = ecpm;
    }

    public static NativeAdTransportFactory parse(JSONObject jsonobject, long createdAt)
        throws JSONException
    {
        JSONObject creative = jsonobject.getJSONObject("creative");
        String creativeType = creative.getString("creativeType");
        byte byte0 = -1;
        // Each branch is confirmed with equals, so only the exact, case-sensitive values BIG_CARD,
        // image and video are accepted. Any other value leaves byte0 at -1 and ends in the
        // JSONException below.
        int i = creativeType.hashCode();
        if(i != 100313435) 
        {
            if(i != 112202875) 
            {
                if(i == 1547089679 && creativeType.equals("BIG_CARD"))
                    byte0 = 0;
            } else
            if(creativeType.equals("video"))
                byte0 = 2;
        } else
        if(creativeType.equals("image"))
            byte0 = 1;
        NativeAd3 nativead3;
        switch(byte0)
        {
        // A BIG_CARD creative becomes a TextNativeAd.
        case 0:
            nativead3 = new NativeAd3.TextNativeAd(creative);
            break;

        case 1:
            nativead3 = new NativeAd3.ImageNativeAd(creative);
            break;

        case 2:
            nativead3 = new NativeAd3.VideoNativeAd(creative);
            break;

        default:
            throw new JSONException("Unexpected creative type");
        }
        JSONArray jsonarray = jsonobject.getJSONArray("eventTrackers");
        ScopeArrayHolder ascopeholder[] = new ScopeArrayHolder[jsonarray.length()];
        for(int j = 0; j < ascopeholder.length; j++)
        {
            JSONObject tracker = jsonarray.getJSONObject(j);
            String eventType = tracker.getString("eventType");
            AdEventType aadeventtype[] = AdEventType.values();
            int k = aadeventtype.length;
            // An eventType that matches no label becomes OTHER. Matching ignores case, so a value
            // that differs only in case still finds its type.
            AdEventType adeventtype = AdEventType.OTHER;
            int i1 = 0;
            do
            {
                if(i1 >= k)
                    break;
                AdEventType adeventtype1 = aadeventtype[i1];
                if(adeventtype1.label.equalsIgnoreCase(eventType))
                {
                    adeventtype = adeventtype1;
                    break;
                }
                i1++;
            } while(true);
            JSONArray urlsJson = tracker.getJSONArray("urls");
            String urls[] = new String[urlsJson.length()];
            for(int j1 = 0; j1 < urls.length; j1++)
                urls[j1] = urlsJson.getString(j1);

            ascopeholder[j] = new ScopeArrayHolder(adeventtype, urls);
        }

        String clickUrl = jsonobject.getString("clickUrl");
        // Without an ecpm the field stays null, and create keeps the placement's default config.
        Double ecpm = jsonobject.has("ecpm") ? Double.valueOf(jsonobject.getDouble("ecpm")) : null;
        return new NativeAdTransportFactory(nativead3, ascopeholder, clickUrl, ecpm, createdAt);
    }

    @Override
    public ExpiringItem create(AdPlacement itemoptions, String placement, int index)
    {
        // Callers must wait until the ad is ready; otherwise this throws
        // UnsupportedOperationException.
        if(!ad.isReady())
            throw new UnsupportedOperationException();
        TextAdCreative adinfo = ad.getAd();
        // The id joins the combined hash of ad and options with the index, e.g. hash 12345 and index 3
        // give "12345,3".
        String id = Arrays.hashCode(new Object[] {
            Integer.valueOf(ad.hashCode()), Integer.valueOf(itemoptions.hashCode())
        }) + "," + index;
        MessageConfig messageconfig = itemoptions.defaultConfig;
        // Only a Holder config is replaced, and only when ecpm is set; its modifier is kept.
        if(messageconfig instanceof Holder)
        {
            if(ecpm != null)
                messageconfig = new Holder(ecpm, ((Holder)messageconfig).ecpmModifierInUsd);
        }
        // Only the IMPRESSION and CLICK lists are passed on; other event types stay in the map.
        return new NativeAdEventItem(adinfo, trackers.get(AdEventType.IMPRESSION), trackers.get(AdEventType.CLICK), itemoptions, placement, clickUrl, id, createdAt, messageconfig);
    }
}
