/*
 * An immutable pair of a text label and an integer count.
 */
package unnamed;

public class LabelledCount {
	public final String label;
	public final int count;

	public LabelledCount(String label, int count) {
		this.label = label;
		this.count = count;
	}
}
