/*
 * The constructor ignores its long argument, so instances carry no state.
 */
package unnamed;

public final class TimeValue {

    public TimeValue(long nsTimestamp) {
    }
}
