package unnamed;

import java.util.Locale;

/**
 * A country of the free music feed, as stored in the `Country` table: its ISO code, the full URL of
 * its flag image and whether the server marks it as the default choice.
 */
public final class Country {
    public String code;
    public String flagPath;
    public final boolean isDefault;

    public Country(String code, String flagPath, boolean isDefault) {
        this.code = code;
        this.flagPath = flagPath;
        this.isDefault = isDefault;
    }

    /** The country's name in the device language, from its code; the code itself when unknown. */
    public String getName() {
        if (code == null || code.isEmpty()) {
            return "";
        }
        String name = new Locale("", code).getDisplayCountry();
        return name.isEmpty() ? code : name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Country)) return false;
        Country other = (Country) o;
        return isDefault == other.isDefault && java.util.Objects.equals(code, other.code)
                && java.util.Objects.equals(flagPath, other.flagPath);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(code, flagPath, isDefault);
    }

    @Override
    public String toString() {
        return "Country(code=" + code + ", flagPath=" + flagPath + ", isDefault=" + isDefault + ")";
    }
}
