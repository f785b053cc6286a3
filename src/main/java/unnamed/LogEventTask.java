/*
 * Runs a deferred warning or error log entry and keeps a sample of one such line in shared
 * preferences. It first requires the persisted config to be initialized. It then resolves and
 * caches on the owner whether this is the main process, and builds a prefixed line capped at 1024
 * characters. Finally it updates a stored count and line, so the stored line is a uniform random
 * pick among all lines logged since the counter began.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

public final class LogEventTask implements Runnable {
    public final LogHelper owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final String template;
    public final int level;

    public LogEventTask(LogHelper owner, int level, String template, Object arg1, Object arg2, Object arg3) {
        this.owner = owner;
        this.level = level;
        this.template = template;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        PersistedConfig persistedConfig = this.owner.host.getPersistedConfig();
        // When the config is not ready, it only logs through the owner at level 6 and stores
        // nothing.
        if(!persistedConfig.isInitialized()) {
            this.owner.log(6, "Persisted config not initialized. Not logging error/warn");
        } else {
            // A processFlag of 0 means unresolved; once set to 67 or 99, later runs skip the
            // process lookup.
            if(this.owner.processFlag == 0) {
                ProcessInfo processInfo = this.owner.host.processInfo;
                if(processInfo.isMainProcess == null) {
                    // Double-checked locking on processInfo lets only one thread compute
                    // isMainProcess; other threads read the stored value.
                    synchronized(processInfo) {
                        if(processInfo.isMainProcess == null) {
                            ApplicationInfo applicationInfo = processInfo.host.appContext.getApplicationInfo();
                            String currentProcess = ProcessNames.getCurrentProcessName();
                            if(applicationInfo != null) {
                                // The main process is the one whose name equals the application's
                                // declared process name.
                                processInfo.isMainProcess = Boolean.valueOf(applicationInfo.processName != null && applicationInfo.processName.equals(currentProcess));
                            }

                            // Without application info the process is treated as main, and a
                            // message is logged.
                            if(processInfo.isMainProcess == null) {
                                processInfo.isMainProcess = Boolean.TRUE;
                                processInfo.getLogs().output.log("My process not in the list of running processes");
                            }
                        }
                    }
                }

                if(processInfo.isMainProcess.booleanValue()) {
                    this.owner.processFlag = 67;
                } else {
                    this.owner.processFlag = 99;
                }
            }

            if(this.owner.logId < 0L) {
                this.owner.logId = 31049L;
            }

            // level indexes this string, so it must be 0 to 8; for example, level 6 selects 'E'.
            char levelChar = "01VDIWEA?".charAt(this.level);
            char processChar = this.owner.processFlag;
            long logId = this.owner.logId;
            String message = LogHelper.format(true, this.template, this.arg1, this.arg2, this.arg3);
            // The line is "2", then the level character, the process character, the log id, a
            // colon and the formatted message.
            StringBuilder builder = (new StringBuilder(24 + String.valueOf(message)
                    .length())).append("2").append(levelChar)
                    .append(processChar).append(logId).append(":").append(message);
            String line = builder.toString();
            if(line.length() > 1024) {
                line = line.substring(0, 1024);
            }

            PreferenceCounter counter = persistedConfig.counter;
            counter.host.ensureLoaded();
            // A stored initialized marker of 0 means the counter has not been set up yet.
            if(counter.host.getPreferences().getLong(counter.initializedKey, 0L) == 0L) {
                counter.initialize();
            }

            if(line == null) {
                line = "";
            }

            long count = counter.host.getPreferences().getLong(counter.countKey, 0L);
            // With no prior count, the line is stored directly and the count becomes 1.
            if(count <= 0L) {
                SharedPreferences.Editor editor = counter.host.getPreferences().edit();
                editor.putString(counter.lineKey, line);
                editor.putLong(counter.countKey, 1L);
                editor.apply();
            } else {
                // Keeps one stored line; each new line replaces it with a chance of about 1/count
                long randomValue = counter.host.getRandomSource().random().nextLong() & 9223372036854775807L;
                count = 1L + count;
                // Masking clears the sign bit, so randomValue is non-negative. Example: a stored
                // count of 3 becomes 4, and the line is replaced when randomValue is below
                // Long.MAX_VALUE / 4, about 25% of the time.
                boolean replace = randomValue < 9223372036854775807L / count;
                SharedPreferences.Editor editor = counter.host.getPreferences().edit();
                if(replace) {
                    editor.putString(counter.lineKey, line);
                }

                // The count is written whether or not the line was replaced.
                editor.putLong(counter.countKey, count);
                editor.apply();
            }

        }
    }
}
