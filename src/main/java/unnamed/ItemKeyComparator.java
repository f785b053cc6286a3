/*
 * Sorts CountryWithCallingCode items by display name, with nulls first as Kotlin compareValues
 * orders them.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemKeyComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T left, T right) {
        return ComparisonsKt.compareValues(((CountryWithCallingCode) left).countryDisplayName, ((CountryWithCallingCode) right).countryDisplayName);
    }
}
