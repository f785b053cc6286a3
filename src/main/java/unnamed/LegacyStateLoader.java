/*
 * Restores tabs from a saved session file. The file is read into a SessionData snapshot and the
 * stream is closed, and then each tab is reported in order to the import listener. A missing file
 * counts as success with nothing imported, while any other Exception during reading yields
 * FAILURE.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LoggingProperties;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class LegacyStateLoader implements Installer
{
    @Override
    public Result install(final Context context, final Options options) {
        // options must be a TabImportListener, or this cast throws ClassCastException.
        final TabImportListener legacyOptions = (TabImportListener)options;
        final Result result = Result.SUCCESS;
        final TabManager.SessionData snapshot = new TabManager.SessionData();
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(new BufferedInputStream(context.openFileInput("legacystate.bin")));
            snapshot.read(stream);
        }
        catch (FileNotFoundException ex) {
            // No legacy state to restore
            return result;
        }
        catch (Exception ex) {
            return Result.FAILURE;
        }
        catch (Throwable t) {
            // Throwables that are not Exceptions propagate unchanged, with no wrapping.
            throw LegacyStateLoader.<RuntimeException>rethrow(t);
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (Exception ex) {
                    // A close failure is not propagated; tabs that were read are still imported.
                    LoggingProperties.DisableLogging();
                }
            }
        }
        for (int i = 0; i < snapshot.tabs.size(); ++i) {
            // onImportFinished fires just before the selected tab is reported. For example, with
            // three tabs and selectedIndex 1 the order is tab 0, finished, tab 1, tab 2. If
            // selectedIndex is out of range, it never fires.
            if (i == snapshot.selectedIndex) {
                legacyOptions.onImportFinished();
            }
            legacyOptions.onTabImported(snapshot.tabs.get(i));
        }
        return result;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the method never returns normally.
        throw (T)thrown;
    }
}
