/*
 * Represents one cached ad message that stops being usable a fixed margin before its placement's
 * cache lifetime ends. The constructor records a boot-relative creation time and a random
 * per-instance session id. Identity equality uses tag, ad key, provider, format and session id,
 * and hashCode caches a hash over the same fields. A separate content hash, built only for
 * native-format placements, is computed lazily through getCampaignId. Items enter and leave a
 * shared set through register and unregister.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ExpiringItem {

    /**
     * Five minutes, in milliseconds, subtracted from the placement's cache lifetime so an item
     * counts as expired before that lifetime runs out.
     */
    public static final long TIMEOUT_MS;

    public final Clock clock;

    public final MessageConfig config;
    public final AdPlacement settings;
    public final String key;
    public final String subject;
    public final String smallImageUrl;
    public final String largeImageUrl;
    public final String label;
    public final String tag;
    public final String source;
    public final String sessionId;

    public final long createdAtMs;

    public Integer cachedHash;
    public int hashCache;
    public Object metrics;

    static {
        TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5L);
        new SimpleDateFormat("mm:ss.SSS");
    }

    public ExpiringItem(String key, String subject, String smallImageUrl, String largeImageUrl,
                        String label, String tag, String source, MessageConfig config,
                        AdPlacement settings) {
        this.sessionId = UUID.randomUUID().toString();
        this.clock = new Clock();
        this.createdAtMs = SystemClock.elapsedRealtime();
        this.key = key;
        this.subject = subject;
        this.smallImageUrl = smallImageUrl;
        this.largeImageUrl = largeImageUrl;
        this.label = label;
        this.tag = tag;
        this.source = source;
        this.config = config;
        this.settings = settings;
    }

    /** The items whose ads are eligible to show now. */
    public static final Set<ExpiringItem> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * The shared set compares by reference, so registering the same instance twice keeps a single
     * entry, and equal but distinct instances are kept separately.
     */
    public void register() {
        registered.add(this);
    }

    public void unregister() {
        registered.remove(this);
    }

    /**
     * Returns null for every non-native format. Otherwise it mixes key, subject, small URL and
     * large URL with a multiplier of 31, and a null URL adds 0; key must not be null because its
     * hashCode is called directly.
     */
    public Integer computeHash() {
        if(this.settings.format != AdFormat2.NATIVE) {
            return null;
        }
        int h = key.hashCode() * 31;
        h = StringUtils.mixHash(subject, h, 31);
        h = (h + (smallImageUrl != null? smallImageUrl.hashCode() : 0)) * 31;
        return h + (largeImageUrl != null? largeImageUrl.hashCode() : 0);
    }

    public void onReady() {
    }

    public Activity getActivity() {
        return null;
    }

    public String getImageUrl(AdStyle size) {
        return size == AdStyle.SMALL? this.smallImageUrl : this.largeImageUrl;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Caches the result of computeHash; a null result is not remembered, so non-native items
     * recompute on every call.
     */
    public Integer getCampaignId() {
        if(this.cachedHash == null) {
            this.cachedHash = computeHash();
        }
        return this.cachedHash;
    }

    public long getExpiryTime() {
        // Example: created at 1,000,000 ms with a 30-minute cache time gives 1,000,000 + 1,800,000
        // - 300,000 = 2,500,000; a 5-minute cache time makes the item expire at its creation time.
        return this.createdAtMs + TimeUnit.MINUTES.toMillis(this.settings.maxTimeToCacheAdInMinutes) - TIMEOUT_MS;
    }

    public boolean isExpired() {
        // An item that needs an activity but has none counts as expired
        if (this.requiresActivity() && this.getActivity() == null) {
            return true;
        }
        // Uses the same elapsedRealtime clock as createdAtMs, so wall-clock changes do not move
        // expiry.
        return SystemClock.elapsedRealtime() >= this.getExpiryTime();
    }

    public boolean isVisible() {
        return false;
    }

    public boolean requiresActivity() {
        return false;
    }

    public boolean isSticky() {
        return false;
    }

    public boolean isDismissed() {
        return false;
    }

    public void destroy() {
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance;
     * TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ExpiringItem otherMessage = (ExpiringItem)o;
            if(!TextUtils.equals(this.tag, otherMessage.tag)) {
                return false;
            } else if(!TextUtils.equals(this.settings.adKey, otherMessage.settings.adKey)) {
                return false;
            } else if(this.settings.provider != otherMessage.settings.provider) {
                return false;
            } else if(this.settings.format != otherMessage.settings.format) {
                return false;
            } else {
                return TextUtils.equals(this.sessionId, otherMessage.sessionId);
            }
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields that equals compares, so equal items give equal hashes; if the
     * computed hash is 0 it is recomputed on every call.
     */
    @Override
    public int hashCode() {
        if(this.hashCache == 0) {
            this.hashCache = Arrays.hashCode(new Object[]{this.tag, this.settings.adKey, this.settings.provider,
                    this.settings.format, this.sessionId});
        }
        return this.hashCache;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
