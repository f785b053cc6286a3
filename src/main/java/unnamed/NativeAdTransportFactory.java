package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one parsed native ad with its event tracker URLs grouped by event type, and builds
 * expiring items from it.
 */
public class NativeAdTransportFactory extends TransportFactory {

    public final NativeAd3 ad;
    public final Map<AdEventType, List<String>> trackers;
    public final String clickUrl;
    public final Double ecpm;
    public final long createdAt;

    public NativeAdTransportFactory(NativeAd3 ad, ScopeArrayHolder scopeArrayHolders[], String clickUrl, Double ecpm, long l)
    {
        createdAt = l;
        int i = 0;
        this.ad = ad;
        // Every event type gets an empty list first, so trackers.get never returns null and the
        // loop below only appends.
        HashMap hashmap = new HashMap();
        AdEventType aadeventtype[] = AdEventType.values();
        int j = aadeventtype.length;
        for(int k = 0; k < j; k++)
        {
            AdEventType adeventtype = aadeventtype[k];
            hashmap.put(adeventtype, new ArrayList());
        }

        // Holders with the same event type are merged, with URLs appended in array order.
        for(int n = scopeArrayHolders.length; i < n; i++)
        {
            ScopeArrayHolder scopeholder = scopeArrayHolders[i];
            ((List)hashmap.get(scopeholder.store)).addAll(Arrays.asList(scopeholder.scopes));
        }

        trackers = hashmap;
        this.clickUrl = clickUrl;
        this.ecpm = ecpm;
    }

    public static NativeAdTransportFactory parse(JSONObject jsonobject, long l)
        throws JSONException
    {
        JSONObject jsonobject1 = jsonobject.getJSONObject("creative");
        String s = jsonobject1.getString("creativeType");
        byte byte0 = -1;
        // The hash check is always confirmed with equals, so matching is exact and case-sensitive;
        // any other creativeType, including another letter case, throws.
        int i = s.hashCode();
        if(i != 100313435) 
        {
            if(i != 112202875) 
            {
                if(i == 1547089679 && s.equals("BIG_CARD"))
                    byte0 = 0;
            } else
            if(s.equals("video"))
                byte0 = 2;
        } else
        if(s.equals("image"))
            byte0 = 1;
        NativeAd3 nativead3;
        switch(byte0)
        {
        case 0:
            nativead3 = new NativeAd3.TextNativeAd(jsonobject1);
            break;

        case 1:
            nativead3 = new NativeAd3.ImageNativeAd(jsonobject1);
            break;

        case 2:
            nativead3 = new NativeAd3.VideoNativeAd(jsonobject1);
            break;

        default:
            throw new JSONException("Unexpected creative type");
        }
        JSONArray jsonarray = jsonobject.getJSONArray("eventTrackers");
        ScopeArrayHolder ascopeholder[] = new ScopeArrayHolder[jsonarray.length()];
        for(int j = 0; j < ascopeholder.length; j++)
        {
            JSONObject jsonobject2 = jsonarray.getJSONObject(j);
            String s1 = jsonobject2.getString("eventType");
            AdEventType aadeventtype[] = AdEventType.values();
            int k = aadeventtype.length;
            // An eventType that matches no label (ignoring case) falls back to OTHER instead of
            // failing the parse.
            AdEventType adeventtype = AdEventType.OTHER;
            int i1 = 0;
            do
            {
                if(i1 >= k)
                    break;
                AdEventType adeventtype1 = aadeventtype[i1];
                if(adeventtype1.label.equalsIgnoreCase(s1))
                {
                    adeventtype = adeventtype1;
                    break;
                }
                i1++;
            } while(true);
            JSONArray jsonarray1 = jsonobject2.getJSONArray("urls");
            String as[] = new String[jsonarray1.length()];
            for(int j1 = 0; j1 < as.length; j1++)
                as[j1] = jsonarray1.getString(j1);

            ascopeholder[j] = new ScopeArrayHolder(adeventtype, as);
        }

        String s2 = jsonobject.getString("clickUrl");
        // ecpm is optional; when it is absent, null leaves the item's configured value unchanged
        // in create.
        Double double1 = jsonobject.has("ecpm") ? Double.valueOf(jsonobject.getDouble("ecpm")) : null;
        return new NativeAdTransportFactory(nativead3, ascopeholder, s2, double1, l);
    }

    @Override
    public ExpiringItem create(AdPlacement itemoptions, String s, int i)
    {
        // Items can only be built once the ad reports ready.
        if(!ad.isReady())
            throw new UnsupportedOperationException();
        TextAdCreative adinfo = ad.getAd();
        // The id joins the combined hash of ad and options with the index, e.g. hash 12345 and i 3
        // give "12345,3".
        String s1 = Arrays.hashCode(new Object[] {
            Integer.valueOf(ad.hashCode()), Integer.valueOf(itemoptions.hashCode())
        }) + "," + i;
        MessageConfig messageconfig = itemoptions.defaultConfig;
        // Only a Holder config is replaced, and only when ecpm is set; its modifier is kept.
        if(messageconfig instanceof Holder)
        {
            if(ecpm != null)
                messageconfig = new Holder(ecpm, ((Holder)messageconfig).ecpmModifierInUsd);
        }
        return new NativeAdEventItem(adinfo, trackers.get(AdEventType.IMPRESSION), trackers.get(AdEventType.CLICK), itemoptions, s, clickUrl, s1, createdAt, messageconfig);
    }
}
