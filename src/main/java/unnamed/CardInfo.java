/*
 * Holds one publisher card, either parsed from JSON or copied from another card. Identity rests
 * only on the id: equals and hashCode compare nothing else, so cards with the same id collapse in
 * sets and maps. Optional label, infraFeedback and page type live in a mutable PublisherExtras
 * owned by each card.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo {
    public final String description;
    /**
     * Each card has its own extras object; the field is final but its contents can still be set
     * after construction, which copy relies on.
     */
    public final PublisherExtras extras = new PublisherExtras();
    public final String id;
    public final long lastUpdateTime;
    public final String logoUrl;
    public final String name;
    public final int postCount;
    public final String reason;
    public final int subscriberCount;

    public CardInfo(String publisherId, String publisherName, String logoUrl,
                    String description, String reason, long lastUpdate, int subscribers,
                    int posts, String infraFeedback) {
        this.id = publisherId;
        this.name = publisherName;
        this.logoUrl = logoUrl;
        this.description = description;
        this.reason = reason;
        this.lastUpdateTime = lastUpdate;
        this.subscriberCount = subscribers;
        this.postCount = posts;
        // A null infraFeedback leaves the field at whatever PublisherExtras sets by default.
        if (infraFeedback != null) {
            extras.infraFeedback = infraFeedback;
        }
    }

    @Override
    public boolean equals(Object other) {
        // A null id would throw NullPointerException here and in hashCode; fromJson never builds
        // one, because it rejects empty ids.
        return other instanceof CardInfo && ((CardInfo) other).id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        AppConfig pageType = this.extras.pageType;
        // Joins the id and the page type value with no separator, and a missing page type appends
        // the text null, so id p1 with no page type gives p1null.
        return new StringBuilder().append(this.id).append(pageType != null ? pageType.value : null).toString();
    }

    /**
     * Builds a new card with fresh extras from the core fields. Label and infraFeedback are
     * carried over only when saveLabel is true and the value is non-null, and other extras fields
     * are not copied.
     */
    public static CardInfo copy(CardInfo other, boolean saveLabel) {
        CardInfo cardInfo = new CardInfo(other.id, other.name, other.logoUrl,
                other.description, other.reason, other.lastUpdateTime,
                other.subscriberCount, other.postCount, null);
        if (saveLabel) {
            String label = other.extras.label;
            if (label != null) {
                cardInfo.extras.label = label;
            }

            String select = other.extras.infraFeedback;
            if (select != null) {
                cardInfo.extras.infraFeedback = select;
            }
        }

        return cardInfo;
    }

    public static CardInfo fromJson(JSONObject json) throws JSONException {
        String id = json.getString("publisher_id");
        // For the required keys, getString throws JSONException when a key is missing, and an
        // empty value is rejected with its own message. The checks run in the order id, name,
        // logo.
        if (!TextUtils.isEmpty(id)) {
            String name = json.getString("publisher_name");
            if (!TextUtils.isEmpty(name)) {
                String logo = json.getString("publisher_logo");
                if (!TextUtils.isEmpty(logo)) {
                    // For the optional text keys, optString returns an empty string when the key
                    // is missing, and that is stored as null.
                    String descr = json.optString("description");
                    if (TextUtils.isEmpty(descr)) {
                        descr = null;
                    }

                    String reason = json.optString("reason");
                    if (TextUtils.isEmpty(reason)) {
                        reason = null;
                    }

                    String infraFeedback = json.optString("infra_feedback");
                    if (TextUtils.isEmpty(infraFeedback)) {
                        infraFeedback = null;
                    }

                    // Missing numeric keys default to 0 through optLong and optInt.
                    long lastUpdateTime = json.optLong("lastupdate_time");
                    int subscriberCount = json.optInt("subscribers");
                    int postCount = json.optInt("posts");
                    return new CardInfo(id, name, logo, descr, reason, lastUpdateTime, subscriberCount, postCount, infraFeedback);
                } else {
                    throw new JSONException("no logo url");
                }
            } else {
                throw new JSONException("no publisher name");
            }
        } else {
            throw new JSONException("no publisher id");
        }
    }
}
