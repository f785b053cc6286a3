/*
 * Builds a CountryWithCallingCode from a region code. The display name is localized to the
 * configured language, the calling code comes from PhoneNumberUtil, and the flag URL is
 * flagsBaseUrl plus the lower-cased code and ".png". When the locale gives no usable country name,
 * it returns null and builds nothing.
 */
package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import kotlin.text.StringsKt;

import android.annotation.SuppressLint;

import java.util.Locale;

public final class CountryInfoFactory {
    public final PhoneNumberUtil phoneNumberUtil;
    public final String languageCode;
    public final String flagsBaseUrl;

    public CountryInfoFactory(PhoneNumberUtil phoneNumberUtil, String languageCode, String flagsBaseUrl) {
        NullChecks.checkParameter(phoneNumberUtil, "phoneNumberUtil");
        NullChecks.checkParameter(languageCode, "languageCode");
        NullChecks.checkParameter(flagsBaseUrl, "flagsBaseUrl");
        this.phoneNumberUtil = phoneNumberUtil;
        this.languageCode = languageCode;
        this.flagsBaseUrl = flagsBaseUrl;
    }

    @SuppressLint("DefaultLocale")
    public final CountryWithCallingCode getCountryInfo(String regionCode) {
        int blank;
        NullChecks.checkParameter(regionCode, "regionCode");
        String displayCountry = new Locale(this.languageCode, regionCode).getDisplayCountry();
        // A null or blank display name, for example from an empty regionCode, sets blank to 1 and
        // makes the method return null.
        if (displayCountry != null && !StringsKt.isBlank(displayCountry)) {
            blank = 0;
        } else {
            blank = 1;
        }
        if (blank != 0) {
            return null;
        }
        // The region is upper-cased before the lookup, and PhoneNumberUtil returns 0 for a region
        // it does not know.
        String upperCase = regionCode.toUpperCase();
        NullChecks.checkExpression(upperCase, "(this as java.lang.String).toUpperCase()");
        int callingCode = phoneNumberUtil.getCountryCodeForRegion(upperCase);
        String baseUrl = this.flagsBaseUrl;
        Locale locale = Locale.US;
        NullChecks.checkExpression(locale, "Locale.US");
        // Lower-casing with Locale.US keeps the file name independent of the device locale. For
        // example, regionCode "DE" gives flagsBaseUrl + "/de.png".
        String lowerCase = regionCode.toLowerCase(locale);
        NullChecks.checkExpression(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        // The region code is stored exactly as passed in, with no case normalization.
        return new CountryWithCallingCode(regionCode, displayCountry, callingCode, baseUrl + "/" + lowerCase + ".png");
    }
}
