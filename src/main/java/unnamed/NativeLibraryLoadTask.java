/*
 * Loads the native libraries through the load/save task. loadData returns null on success or the
 * Throwable that stopped loading. onLoaded then either sets up crash-dump writing and adds flag
 * 512, or reports the error and adds flag 4096. run simply starts the load.
 */
package unnamed;

import android.content.Context;

import com.opera.android.crashhandler.NativeBreakpadReporter;

import java.io.IOException;

import org.chromium.base.library_loader.LibraryLoader;

public class NativeLibraryLoadTask extends AsyncLoadSaveTask implements Runnable {
    public final Context context;

    public NativeLibraryLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public Object loadData() throws IOException {
        WebViewHelper.initCookies();
        Throwable t = null;
        try {
            // The mini library is loaded by its file path before the Chromium LibraryLoader runs.
            System.load(NativeLibraryLoader.INSTANCE.getMiniLibraryFile().getPath());
            LibraryLoader.b(1).a(this.context);
            // t is still null here, which onLoaded reads as success.
            return t;
        } catch (UnsatisfiedLinkError linkError) {
            t = linkError;
        } catch (LibraryLoadException loadError) {
            // Wraps the loader failure so that its error code appears in the message.
            t = new BidException("LoaderError code: " + loadError.errorCode, loadError);
        }

        return t;
    }

    @Override
    public void onLoaded(Object data) {
        Throwable t = (Throwable) data;
        if(t == null) {
            if(AppContext.getCrashReporter() != null) {
                CrashReporter reporter = AppContext.getCrashReporter();
                CrashDumpWriter dumpWriter = new CrashDumpWriter();
                reporter.reporter = dumpWriter;
                // The dump directory must be set before the reporter is built from this writer and
                // before native breakpad starts with that path.
                dumpWriter.dumpDirectory = (new DumpFinder()).getDumpDirectory();
                dumpWriter.dumpReporter = new CrashDumpReporter(dumpWriter, SystemUtils.isDalvikRuntime());
                NativeBreakpadReporter.nativeInitBreakpad(dumpWriter.dumpDirectory.toString());
            }

            FeatureFlags2.addFlag(512);
        } else {
            CrashReporter.reportException(t);
            FeatureFlags2.addFlag(4096);
        }

    }

    @Override
    public void run() {
        this.startLoad();
    }

}
