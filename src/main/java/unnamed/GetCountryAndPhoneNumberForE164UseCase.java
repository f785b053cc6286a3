package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Reads a number in E.164 form (e.g. from the phone's saved credential) into its country and
 * national number: the country comes from the number's region through the country factory.
 */
public final class GetCountryAndPhoneNumberForE164UseCase {
    public final CountryInfoFactory countryInfoFactory;
    public final PhoneNumberUtil phoneNumberUtil;

    public GetCountryAndPhoneNumberForE164UseCase(CountryInfoFactory countryInfoFactory, PhoneNumberUtil phoneNumberUtil) {
        this.countryInfoFactory = countryInfoFactory;
        this.phoneNumberUtil = phoneNumberUtil;
    }
}
