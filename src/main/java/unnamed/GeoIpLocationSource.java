package unnamed;

import android.location.Location;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tells the device's country without a location fix: from the mobile network, the SIM card (at
 * home or roaming) and the phone's settings. It knows no location.
 */
public class GeoIpLocationSource implements LocationSource {

    @Override
    public String getCountry() {
        return getCountryCode();
    }

    /** The SIM or network country (see SystemUtils.getCountryCode), else the phone's settings. */
    @Override
    public String getCountryCode() {
        String code = SystemUtils.getCountryCode();
        return code != null ? code : SystemUtils.validCountryCode(Locale.getDefault().getCountry());
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public List<CountryLocation> getCountryLocations() {
        List<CountryLocation> result = new ArrayList<>();
        TelephonyManager manager = AppContext.getTelephonyManager();
        String network = null;
        boolean roaming = false;
        try {
            network = SystemUtils.validCountryCode(manager.getNetworkCountryIso());
            roaming = manager.isNetworkRoaming();
        } catch (RuntimeException e) {
            // no network country
        }
        if (network != null) {
            result.add(new CountryLocation(network, CountryLocation.Source.MobileNetwork));
        }
        String sim = SystemUtils.getSimCountryCode();
        if (sim != null) {
            result.add(new CountryLocation(sim, roaming ? CountryLocation.Source.SimCardRoaming : CountryLocation.Source.SimCard));
        }
        String settings = SystemUtils.validCountryCode(Locale.getDefault().getCountry());
        if (settings != null) {
            result.add(new CountryLocation(settings, CountryLocation.Source.PhoneSettings));
        }
        return result;
    }
}
