/*
 * Wraps a single report filter in a final field set at construction.
 */
package unnamed;

/**
 * Holds a report filter.
 */
public class ReportFilterHolder {
    public final ReportSender.ReportFilter listener;

    public ReportFilterHolder(ReportSender.ReportFilter listener) {
        this.listener = listener;
    }
}
