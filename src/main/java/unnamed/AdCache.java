/*
 * Caches ad slots per key and hands them out one at a time. pop first drops expired slots for the
 * key through evictExpired, then trims the earliest-expiring video slots across all keys while
 * more than ten are counted in size, and finally removes and returns the first slot that can be
 * shown. size is shared state that counts only video slots; each removal path here decrements it,
 * and nothing in this class adds to the map or to size. countValid tells how many slots of a key
 * pass the same showability checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdCache {

    /**
     * Number of video slots held across all keys; pop compares it with 10 to decide whether to
     * trim.
     */
    public int size;
    public final Map<String, List<AdResponse.AdSlot>> adsByKey = new HashMap<>();

    /**
     * Removes each slot of the key whose expiryTime is at or before IntentUtil.now(), using the
     * iterator so the list can shrink during the walk; only video slots lower size.
     */
    public final void evictExpired(String key) {
        List<AdResponse.AdSlot> ads = adsByKey.get(key);

        if (null == ads) {
            return;
        }

        Iterator<AdResponse.AdSlot> iter = ads.iterator();
        while (iter.hasNext()) {
            AdResponse.AdSlot ad = iter.next();
            if (ad != null) {
                boolean expired = IntentUtil.now() >= ad.expiryTime;
                if (expired) {
                    String message = new StringBuilder("evict expired ad: ").append(ad).toString();
                    iter.remove();
                    if (ad.isVideoFormat()) size--;
                    // Evicted ads are marked expired after leaving the cache.
                    ad.expired = true;
                }
            } else {
                // A null entry in the list raises NullPointerException here and stops the walk.
                throw null;
            }
        }
        // An emptied list is dropped from the map so later lookups for the key find nothing.
        if (ads.isEmpty()) {
            adsByKey.remove(key);
        }
    }

    /**
     * A slot is usable when now is zero or negative, when it has no schedule, or when its schedule
     * startTime differs from now by less than 10000 either way. Example: startTime 50000 with now
     * 45000 differs by 5000 and passes; with now 30000 it differs by 20000 and fails.
     */
    public final boolean isUsable(AdResponse.AdSlot ad, long now) {
        if (now <= 0) return true;
        Schedule schedule = ad.schedule;
        if (schedule != null && Math.abs(schedule.startTime - now) >= 10000) {
            return false;
        }
        return true;
    }

    public AdResponse.AdSlot pop(String key, long now) {
        evictExpired(key);

        // Trimming gathers video slots from every key and removes the surplus above 10. Example:
        // 13 video slots give overflow 3, so the three with the smallest expiryTime are marked
        // expired and removed, leaving 10.
        if (size > 10) {
            List<AdResponse.AdSlot> oldVideoAds = new ArrayList<>();
            for (Map.Entry<String, List<AdResponse.AdSlot>> placement : adsByKey.entrySet()) {
                List<AdResponse.AdSlot> ads = placement.getValue();
                if (ads == null || ads.isEmpty()) {
                    continue;
                }
                for (AdResponse.AdSlot ad : ads) {
                    if (ad.isVideoFormat())
                        oldVideoAds.add(ad);
                }
            }

            if (!oldVideoAds.isEmpty()) {
                int overflow = oldVideoAds.size() - 10;
                if (overflow > 0) {
                    // Ascending expiryTime puts the slots closest to expiry first, so the first
                    // overflow entries are the ones dropped.
                    Collections.sort(oldVideoAds, (ad1, ad2) -> Long.valueOf(ad1.expiryTime - ad2.expiryTime).intValue());

                    ArrayList<AdResponse.AdSlot> toBeRemoved = new ArrayList<>();
                    for (int i = 0; i < overflow; i++) {
                        toBeRemoved.add(oldVideoAds.get(i));
                    }

                    // Each chosen slot is searched for in every key's list; contains and remove
                    // rely on AdSlot equality.
                    for (Map.Entry<String, List<AdResponse.AdSlot>> placement : adsByKey.entrySet()) {
                        List<AdResponse.AdSlot> ads = placement.getValue();
                        for (AdResponse.AdSlot ad : toBeRemoved) {
                            if (ads != null && ads.contains(ad)) {
                                ad.expired = true;
                                ads.remove(ad);
                                size--;
                            }
                        }
                    }
                }
            }
        }

        List<AdResponse.AdSlot> ads = adsByKey.get(key);
        AdResponse.AdSlot result = null;
        if (null != ads && !ads.isEmpty()) {
            // Takes the first slot in list order that qualifies: a non-video slot must pass
            // isUsable, a video slot must have a first creative that reports isCached; video slots
            // with no creatives are passed over.
            for (AdResponse.AdSlot ad : ads) {
                if (!ad.isVideoFormat()) {
                    if (isUsable(ad, now)) {
                        result = ad;
                        break;
                    }
                } else {
                    List<AdResponse.AdPlacement> placements = ad.creatives;
                    if (placements != null && !placements.isEmpty()) {
                        AdResponse.AdPlacement placement = placements.get(0);
                        if (placement.creative.isCached()) {
                            result = ad;
                            break;
                        }
                    }
                }
            }

            // If nothing qualified, result stays null, the list is left as it was and null is
            // returned.
            if (null != result) ads.remove(result);

            if (ads.isEmpty()) adsByKey.remove(key);

            if (null != result && result.isVideoFormat())
                size--;

            String message = new StringBuilder("pop: ").append(result).toString();
        }

        return result;
    }

    /**
     * Starts from the list size and subtracts each slot that fails. A video slot counts when it
     * has no creatives or its first creative is cached; a non-video slot counts when isUsable
     * passes. Expired slots are not evicted here, so they can still be counted; an unknown key
     * gives 0.
     */
    public int countValid(String key, long now) {
        List<AdResponse.AdSlot> ads = adsByKey.get(key);
        if (null == ads) {
            return 0;
        }
        int count = ads.size();
        for (AdResponse.AdSlot ad : ads) {
            if (ad.isVideoFormat()) {
                List<AdResponse.AdPlacement> placements = ad.creatives;
                if (placements == null || placements.isEmpty() || placements.get(0).creative.isCached()) {
                    continue;
                }
            } else if (isUsable(ad, now)) {
                continue;
            }
            count--;
        }
        return count;
    }
}
