/*
 * Gives the native crash reporter a dump directory taken from the host CrashDumpWriter. On upload,
 * it counts the crash and sends a report.
 */
package unnamed;

import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.IOException;

public class CrashDumpReporter extends NativeBreakpadReporter {
    public final CrashDumpWriter host;

    public CrashDumpReporter(CrashDumpWriter host, boolean miniDumpEnabled) {
        super(miniDumpEnabled);
        this.host = host;
    }

    @Override
    public String getCrashDumpsDirectory() {
        return host.dumpDirectory.getPath();
    }

    @Override
    public void uploadDumps() {
        CrashCounter.recordCrash(true);
        AppContext.getCrashReporter().setRunningState(false);
        // The thread scope is NONE when a native exception is stored. Otherwise it is
        // CURRENT_THREAD on the Dalvik runtime and ALL_THREADS elsewhere.
        MiscUtils.ThreadScope threadScope = NativeBreakpadReporter.nativeHasStoredException() ?
                MiscUtils.ThreadScope.NONE :
                SystemUtils.isDalvikRuntime() ?
                        MiscUtils.ThreadScope.CURRENT_THREAD :
                        MiscUtils.ThreadScope.ALL_THREADS;
        try {
            MiscUtils.reportCrashWithThreads(threadScope, AppContext.getCrashReporter().collectInfo());
        } catch (IOException e) {
        }
    }
}
