/*
 * Exports one named record of a feed category by running as an Installer. install takes an
 * ExportCallback from the options, reads the record and hands it to that callback.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public class ExportTask implements Installer {

    public final FeedCategory.Category request;
    public final String name;
    public ExportCallback callback;

    public ExportTask(FeedCategory.Category category, String name) {
        this.request = category;
        this.name = name;
    }

    @Override
    public Result install(Context context, Installer.Options options) {
        // The options must be an ExportCallback, or the cast throws ClassCastException. export
        // relies on this field, so it must run inside install.
        callback = (ExportCallback) options;
        try {
            export(context);
            return Result.SUCCESS;
        } catch (IOException e) {
            // Only IOException becomes FAILURE; any other exception propagates after the finally
            // block.
            return Result.FAILURE;
        } finally {
            // Cleared on every exit so the callback isn't kept after the call.
            callback = null;
        }
    }

    public final void export(Context context) throws IOException {
        RecordStoreReader reader = new RecordStoreReader(request);
        callback.onExport(request, name, reader.readRecord(context, name));
    }
}
