/*
 * Combines a fixed number of boolean results with AND and, after the count-th call to onResult,
 * forwards one Boolean to the wrapped callback; each result must be a non-null Boolean, because it
 * is unboxed.
 */
package unnamed;

// Reports whether all of the expected results were true once the last one has arrived
public final class AllTrueCallback implements ResultCallback {
    public boolean allTrue;
    public final ResultCallback callback;
    public final int count;
    public int remaining;

    public AllTrueCallback(int count, ResultCallback resultCallback) {
        this.count = count;
        this.callback = resultCallback;
        this.remaining = count;
        this.allTrue = true;
    }

    @Override // unnamed.ResultCallback
    public void onResult(Object obj) {
        Boolean bool = (Boolean) obj;
        boolean result = false;
        // The AND does not short-circuit, and once a false arrives it stays false: for example,
        // true, false, true yields false.
        this.allTrue = bool & this.allTrue;
        int left = this.remaining - 1;
        this.remaining = left;
        if (left == 0) {
            ResultCallback target = this.callback;
            if (target != null) {
                if (this.allTrue) {
                    result = true;
                }
                target.onResult(Boolean.valueOf(result));
            }
        }
    }
}
