/*
 * Sends crash reports through an Acceptor and retries failures on a background task. SendTask
 * waits an optional delay, then passes over the pending reports, keeping those that fail and
 * sleeping between passes until none remain, the stop condition reports stopped or the thread is
 * interrupted. It clears sendThread_ when it ends.
 */
package unnamed;

import android.support.annotation.LoggingProperties;

import java.util.ArrayList;
import java.util.List;

public class ReportSender {

    public final Acceptor sender_;
    public final String reportUrl_;
    public final String reportKey_;
    public final ReportSendMode sendMode_;
    public final ListenerHolder reporter_;
    public final StopCondition stopCondition_;

    public Thread sendThread_;

    /**
     * Wait in seconds before each retry pass, indexed by pass number and clamped to the last
     * entry.
     */
    public static final short[] RETRY_DELAYS_SECONDS = new short[] { 10, 20, 30, 60, 120, 300 };

    public ReportSender(String reportUrl,
                        String reportKey,
                        ReportSendMode sendMode,
                        ListenerHolder reporter,
                        Acceptor acceptor,
                        StopCondition stopCondition) {
        this.sender_ = acceptor;
        this.reportUrl_ = reportUrl;
        this.reportKey_ = reportKey;
        this.sendMode_ = sendMode;
        this.reporter_ = reporter;
        this.stopCondition_ = stopCondition;
    }

    public boolean sendReport(Report report, boolean ignoreProtocol) {
        boolean success = true;

        try {
            // The payload is built inside the try, so an error in building it ends in the catch
            // below.
            ReportPayload reportFile = new ReportPayload(this.reportUrl_, this.reportKey_, report);
            boolean sent;
            if (sendMode_ == ReportSendMode.ALL ||
                    (sendMode_ == ReportSendMode.JAVA_ONLY &&
                            report.getType() == Report.Type.JAVA)) {
                sent = true;
            } else {
                sent = sender_.send(reportFile, ignoreProtocol);
                report.onSendAttempt();
            }
            // A sent report is removed, while a failure or an exception returns false so the
            // caller keeps it for the next pass.
            if (sent) {
                report.remove();
                return success;
            }
        } catch (Exception ex) {
            CrashLogger.DEFAULT.error("Error occurred sending report " + report, ex);
        }
        return false;
    }

    public class SendTask extends BackgroundTask {

        public final List<Report> reports;
        public final boolean retryOnFailure;
        public final float delaySeconds;

        public SendTask(List<Report> reports,
                        boolean retryOnFailure,
                        float delaySeconds) {
            this.reports = reports;
            this.retryOnFailure = retryOnFailure;
            this.delaySeconds = delaySeconds;
        }

        @Override
        public void run() {
            try {
                sendWithRetries(reports, retryOnFailure);
            } catch (Exception ex) {
                CrashLogger logger = CrashLogger.DEFAULT;
                logger.error("Error occurred sending reports", ex);
            }
            // Reached even after an error, since the catch above doesn't rethrow.
            sendThread_ = null;
        }

        public final void sendWithRetries(List<Report> list, boolean ignoreProtocol) {
            if (delaySeconds > 0f) {
                try {
                    // For example, 1.5 seconds becomes 1500 ms, and any fraction of a millisecond
                    // is truncated.
                    long millis = (long) (delaySeconds * 1000);
                    Thread.sleep(millis);
                }
                catch (InterruptedException ex) {
                    // Restores the interrupt flag and gives up before sending anything.
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            if (((CrashReportManager.SenderStopCondition) stopCondition_).this$0.isStopped()) {
                return;
            }

            // Each pass resends only what failed in the one before, and the loop ends once a pass
            // leaves nothing over.
            for (int i = 0; list.size() > 0; i++) {
                if (((CrashReportManager.SenderStopCondition) stopCondition_).this$0.isStopped()) {
                    return;
                }
                list.size();
                List<Report> nextList = new ArrayList<Report>();
                for (Report report : list) {
                    if (!sendReport(report, ignoreProtocol)) {
                        nextList.add(report);
                    }
                }

                if (nextList.size() > 0) {
                    // Pass 0 waits 10 s, pass 4 waits 120 s, and pass 5 and later wait 300 s.
                    long millis =
                            (long) (RETRY_DELAYS_SECONDS[Math.min(i, RETRY_DELAYS_SECONDS.length - 1)]) *
                                    1000;
                    try {
                        Thread.sleep(millis);
                    }
                    catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

                list = nextList;
            }
        }
    }

    public interface ReportCallback {
    }

    public interface ReportFilter {
    }

    public interface StopCondition {
    }
}
