/*
 * Static table of lowercase two-letter country codes keyed by integers, filled once in the static
 * block, plus a membership test over its values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryCodes {

	public CountryCodes() {
	}


	// Country codes keyed by mobile country code.
	public static final Map<Integer, String> countryCodes = new HashMap<>();

	static {
		countryCodes.put(232, "at");
		countryCodes.put(206, "be");
		countryCodes.put(284, "bg");
		countryCodes.put(219, "hr");
		countryCodes.put(280, "cy");
		countryCodes.put(230, "cz");
		countryCodes.put(238, "dk");
		countryCodes.put(248, "ee");
		countryCodes.put(244, "fi");
		countryCodes.put(208, "fr");
		countryCodes.put(262, "de");
		countryCodes.put(202, "gr");
		countryCodes.put(216, "hu");
		countryCodes.put(274, "is");
		countryCodes.put(272, "ie");
		countryCodes.put(222, "it");
		countryCodes.put(247, "lv");
		countryCodes.put(295, "li");
		countryCodes.put(246, "lt");
		countryCodes.put(270, "lu");
		countryCodes.put(278, "mt");
		countryCodes.put(204, "nl");
		countryCodes.put(242, "no");
		countryCodes.put(260, "pl");
		countryCodes.put(268, "pt");
		countryCodes.put(226, "ro");
		countryCodes.put(231, "sk");
		countryCodes.put(293, "si");
		countryCodes.put(214, "es");
		countryCodes.put(240, "se");
		countryCodes.put(235, "uk");
		countryCodes.put(234, "gb");
	}

	/**
	 * Lowercases with Locale.US so the match ignores case and the device locale, then scans values
	 * with containsValue, linear in map size; the integer keys play no part. Example: "DE" becomes
	 * "de" and returns true. A null argument throws NullPointerException.
	 */
	public static boolean isEuCountry(String countryCode) {
		String countryCodeLower = countryCode.toLowerCase(Locale.US);
		return countryCodes.containsValue(countryCodeLower);
	}
}
