/*
 * Pairs an integer code with a double weight; the constructor takes the code first.
 */
package unnamed;

public class WeightedValue {
    public final double weight;
    public final int code;

    public WeightedValue(int code, double value) {
        this.code = code;
        this.weight = value;
    }
}
