/*
 * Holds the settings of one ad request as final fields, copied from an AdRequestBuilder when it is
 * constructed. The keyword, category-exclusion and test-device sets and the network-extras map are
 * wrapped in unmodifiable views, so they cannot be changed through this object. Those views still
 * show later changes made to the builder's own collections. The Bundles, the neighboring-URL list
 * and the Location are plain shared references.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestConfig {

    public final Date birthday;
    public final String contentUrl;
    public final List<String> neighboringContentUrls;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final boolean manualImpressionsEnabled;
    public final Bundle networkExtras;
    public final Map<Class<? extends Object>, Object> networkExtrasMap;
    public final String publisherProvidedId;
    public final String requestAgent;
    public final LegacyConstants searchAdRequest;
    public final int childDirectedTreatment;
    public final Set<String> categoryExclusions;
    public final Bundle customTargeting;
    public final Set<String> testDevices;
    public final boolean designedForFamilies;
    public final AdInfo adInfo;
    public final int underAgeOfConsent;
    public final String maxAdContentRating;

    public AdRequestConfig(AdRequestBuilder builder) {
        super();
        this.birthday = builder.birthday;
        this.contentUrl = builder.contentUrl;
        this.neighboringContentUrls = builder.neighboringContentUrls;
        this.gender = builder.gender;
        // Wrapping throws NullPointerException if the builder's set is null, so the builder must
        // always supply non-null collections for these four fields.
        this.keywords = Collections.unmodifiableSet(builder.keywords);
        this.location = builder.location;
        this.manualImpressionsEnabled = builder.manualImpressionsEnabled;
        this.networkExtras = builder.networkExtras;
        this.networkExtrasMap = Collections.unmodifiableMap(builder.networkExtrasMap);
        this.publisherProvidedId = builder.publisherProvidedId;
        this.requestAgent = builder.requestAgent;
        // Always null here, whatever the builder holds; adInfo below is set the same way.
        this.searchAdRequest = null;
        this.childDirectedTreatment = builder.childDirectedTreatment;
        this.categoryExclusions = Collections.unmodifiableSet(builder.categoryExclusions);
        this.customTargeting = builder.customTargeting;
        this.testDevices = Collections.unmodifiableSet(builder.testDevices);
        this.designedForFamilies = builder.designedForFamilies;
        this.adInfo = null;
        this.underAgeOfConsent = builder.underAgeOfConsent;
        this.maxAdContentRating = builder.maxAdContentRating;
    }
}
