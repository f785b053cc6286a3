/*
 * Caps a stack trace at maxDepth elements. Traces already within the limit are returned as they
 * are. Longer traces go through the filters in order until one result fits. A result that still
 * does not fit is handed to a StackTraceTrimmer built with the same maxDepth.
 */
package unnamed;

public class StackTraceDepthFilter implements StackTraceFilter {
    public final StackTraceFilter[] filters;
    public final StackTraceTrimmer trimmer;
    public final int maxDepth;

    public StackTraceDepthFilter(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        this.trimmer = new StackTraceTrimmer(maxDepth);
    }

    @Override // unnamed.StackTraceFilter
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        if (elements.length <= this.maxDepth) {
            return elements;
        }
        StackTraceElement[] filtered = elements;
        // each filter is tried on the original trace until one is short enough
        for (StackTraceFilter stackTraceFilter : this.filters) {
            if (filtered.length <= this.maxDepth) {
                break;
            }
            // Only the latest filter's output is kept; outputs are never fed into the next filter.
            filtered = stackTraceFilter.filter(elements);
        }
        // With maxDepth 10 and 50 frames, filters giving 30 and then 12 frames leave the 12-frame
        // result for the trimmer. With no filters, the trimmer gets the whole trace.
        if (filtered.length > this.maxDepth) {
            return this.trimmer.filter(filtered);
        }
        return filtered;
    }
}
