package unnamed;

import java.util.Comparator;

/**
 * Orders countries by their display name.
 */
public final class CountryComparator<T extends CountryWithCallingCode> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        return a.countryDisplayName.compareTo(b.countryDisplayName);
    }
}
