/*
 * Callback7 that holds an AdListener delegate and defines no methods of its own.
 */
package unnamed;

public final class ReportWrapper implements Callback7 {
	public final AdListener delegate;

	public ReportWrapper(AdListener delegate) {
		this.delegate = delegate;
	}
}
