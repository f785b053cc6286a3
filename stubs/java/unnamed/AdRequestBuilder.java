package unnamed;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ads library's request builder: the targeting values of one ad request,
 * gathered before an AdRequestConfig takes them over. Numeric settings start at -1, unset.
 */
public final class AdRequestBuilder {
    public Date birthday;
    public String contentUrl;
    public final List<String> neighboringContentUrls = new ArrayList<>();
    public int gender = -1;
    public final Set<String> keywords = new HashSet<>();
    public Location location;
    public boolean manualImpressionsEnabled;
    public final Bundle networkExtras = new Bundle();
    public final Map<Class<? extends Object>, Object> networkExtrasMap = new HashMap<>();
    public String publisherProvidedId;
    public String requestAgent;
    public int childDirectedTreatment = -1;
    public final Set<String> categoryExclusions = new HashSet<>();
    public final Bundle customTargeting = new Bundle();
    public final Set<String> testDevices = new HashSet<>();
    public boolean designedForFamilies;
    public int underAgeOfConsent = -1;
    public String maxAdContentRating;
}
