/*
 * A ParseException2 subtype built from a message only.
 */
package unnamed;

public final class NamedValue3 extends ParseException2 {

	public NamedValue3(String message) {
		super(message);
	}

}
