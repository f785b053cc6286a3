/*
 * Holds a CountryRepository, which the constructor passes to NullChecks.checkParameterNotNull
 * before storing it.
 */
package unnamed;

public final class CountryHolder {
	
	public final CountryRepository countryRepository;
	
	public CountryHolder(CountryRepository countryRepository) {
		NullChecks.checkParameterNotNull(countryRepository, "countryRepository");
		this.countryRepository = countryRepository;
	}
}
