package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** Resolves an E.164 number into its country entry and national number. */
public final class GetCountryAndPhoneNumberForE164UseCase {
    public final CountryInfoFactory countryInfoFactory;
    public final PhoneNumberUtil phoneNumberUtil;

    public GetCountryAndPhoneNumberForE164UseCase(CountryInfoFactory countryInfoFactory, PhoneNumberUtil phoneNumberUtil) {
        this.countryInfoFactory = countryInfoFactory;
        this.phoneNumberUtil = phoneNumberUtil;
    }
}
