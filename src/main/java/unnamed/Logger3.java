/*
 * Builds a crash-report entry for a news push, carrying the push data. On the main thread it also
 * captures a snapshot of image loading and the network queues. reportNewsPush always hands the
 * report to the sampling reporter on the main thread, posting it there when called from another
 * thread.
 */
package unnamed;

import java.util.Map;

public class Logger3 extends StringMapConsumer {

    public final String pushData;

    public Logger3(String pushType, String pushData) {
        super(pushType);
        this.pushData = pushData;
    }

    public static void reportNewsPush(final String pushType, final String pushData, final float samplingRate) {
        final Logger3 crashReport = new Logger3(pushType, pushData);
        if (MainThread.isMainThread()) {
            CrashReporter.reportWithSampling(crashReport, samplingRate);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    CrashReporter.reportWithSampling(crashReport, samplingRate);
                }
            });

        }
    }

    @Override
    public void consume(Map<String, String> data) {
        data.put("News_Push_Data", this.pushData);
        // Off the main thread only News_Push_Data is added. The image and Http entries are added
        // only when running on the main thread.
        if (MainThread.isMainThread()) {
            data.put("ImageProvider_Data", ImageLoader.describe());
            // The network client must be a NetworkClient or the cast fails. A null client throws
            // NullPointerException through throw null.
            NetworkClient networkClient = (NetworkClient) AppContext.getNetworkClient();
            if (networkClient == null) {
                throw null;
            }
            String httpData = "";
            if (MainThread.isMainThread()) {
                StringBuilder builder = new StringBuilder();
                // For example, "Active 2 Waiting 0 Pending 1 Turbo " followed by each active
                // request's URL after a space. "BadTurbo" needs both turbo and badTurbo; without
                // turbo the slot is empty.
                builder.append(String.format("Active %d Waiting %d Pending %d %s %s",
                        networkClient.activeJobs.size(),
                        networkClient.queue.size(),
                        networkClient.pendingQueue.size(),
                        networkClient.proxyReady ? networkClient.turboFailed ? "BadTurbo" : "Turbo" : "",
                        networkClient.obspAvailable ? "Obsp" : ""));
                for (JobEntry job : networkClient.activeJobs) {
                    builder.append(' ');
                    builder.append(job.request.url);
                }
                httpData = builder.toString();
            }
            data.put("Http_Data", httpData);
        }
    }

}
