package unnamed;

/**
 * A country the device was found in, and how it was learnt: from a recent location or from one
 * too old to trust, from the mobile network, the SIM card (at home or roaming) or the phone's
 * settings.
 */
public final class CountryLocation {

    public enum Source {
        Location,
        MobileNetwork,
        SimCard,
        PhoneSettings,
        OutdatedLocation,
        SimCardRoaming
    }

    public final String country;
    public final Source source;

    public CountryLocation(String country, Source source) {
        this.country = country;
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CountryLocation)) {
            return false;
        }
        CountryLocation other = (CountryLocation) o;
        return country.equals(other.country) && source == other.source;
    }

    @Override
    public int hashCode() {
        return country.hashCode() * 31 + source.hashCode();
    }
}
