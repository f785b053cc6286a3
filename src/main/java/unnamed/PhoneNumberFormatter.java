package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Gives the profile screens the phone number library they format numbers with.
 */
public final class PhoneNumberFormatter {
    public final PhoneNumberUtil phoneNumberUtil;

    public PhoneNumberFormatter(PhoneNumberUtil phoneNumberUtil) {
        this.phoneNumberUtil = phoneNumberUtil;
    }
}
