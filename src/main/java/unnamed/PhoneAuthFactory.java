/*
 * Two-argument factory function exposed as one shared instance. It builds a
 * GetCountryAndPhoneNumberForE164UseCase from a CountryInfoFactory fetched from the receiver and
 * the shared PhoneNumberUtil instance.
 */
package unnamed;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PhoneAuthFactory extends Lambda implements TwoArgFunction {
    public static final PhoneAuthFactory INSTANCE = new PhoneAuthFactory();

    public PhoneAuthFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argsHolder) {
        ObservableFormat receiver2 = (ObservableFormat) receiver;
        ArgsHolder2 argsHolder2 = (ArgsHolder2) argsHolder;
        Intrinsics.checkParameterIsNotNull(receiver2, "$receiver");
        Intrinsics.checkParameterIsNotNull(argsHolder2, "");
        // Resolves the dependency by its class with two null arguments; the cast throws
        // ClassCastException if the receiver returns something else.
        CountryInfoFactory countryInfoFactory = (CountryInfoFactory) receiver2.get(Reflection.getOrCreateKotlinClass(CountryInfoFactory.class), null, null);
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        // Fails fast if the library singleton comes back null.
        Intrinsics.checkExpressionValueIsNotNull(phoneNumberUtil, "PhoneNumberUtil.getInstance()");
        return new GetCountryAndPhoneNumberForE164UseCase(countryInfoFactory, phoneNumberUtil);
    }
}
