package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the web view downloads in a file (wv_downloads, a JSON array of the entries): they are
 * read once at start-up, and written again, batched, after changes. File work runs on
 * {@link #executor}; the entries are turned into JSON on the main thread.
 */
public class DownloadStorage {

    public static final Executor executor = Executors.newSingleThreadExecutor();

    /** Receives the downloads read from the file, on the main thread. */
    public interface DownloadCallback {
        void onLoaded(List<DownloadEntry> downloads);
    }

    /** Set once the file has been read; nothing is written before. */
    public File downloadsFile;
    public final SaveTask saveTask = new SaveTask();

    public static List<DownloadEntry> readDownloads(InputStream stream) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        List<DownloadEntry> downloads = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            downloads.add(new DownloadEntry(array.getJSONObject(i)));
        }
        return downloads;
    }

    /** Writes the entries it holds when it runs; flushes made before that only replace them. */
    public class SaveTask implements Runnable {
        public List<DownloadEntry> entries;

        @Override
        public void run() {
            List<DownloadEntry> toSave = entries;
            entries = null;
            final File file = downloadsFile;
            if (toSave == null || file == null) {
                return;
            }
            JSONArray array = new JSONArray();
            for (DownloadEntry entry : toSave) {
                JSONObject json = entry.toJson();
                if (json != null) {
                    array.put(json);
                }
            }
            final byte[] data = array.toString().getBytes(StandardCharsets.UTF_8);
            executor.execute(() -> write(file, data));
        }
    }

    /** Writes to a temporary file first, so a failed write leaves the old file whole. */
    public static void write(File file, byte[] data) {
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }
}
