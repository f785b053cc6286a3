/*
 * Checks that state saved by a write task can be read back by a read task from the same JSON file
 * in app storage. It also checks that a missing file and one that is not valid JSON both read as
 * null instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileWriteTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writtenStateReadsBack() throws Exception {
        JsonFileStore file = new JsonFileStore(context, "state.json");
        // Each write goes through a new store over the same file, so the file is the only link
        // between the writes and the read.
        new FileWriteTask(new PersistentStore(file), new StoredState(new JSONObject().put("a", 1))).call();
        new FileWriteTask(new PersistentStore(file), new StoredState(new JSONObject().put("b", "x"))).call();
        StoredState read = (StoredState) new FileReadTask(file).call();
        // the second write replaced the first
        assertEquals("{\"b\":\"x\"}", read.toString());
    }

    @Test
    public void missingOrBrokenFileReadsAsNull() throws Exception {
        assertNull(new FileReadTask(new JsonFileStore(context, "none.json")).call());
        // Mode 0 is private app storage. The text is not valid JSON, so reading it back fails to
        // parse.
        context.openFileOutput("bad.json", 0).write("{oops".getBytes("UTF-8"));
        assertNull(new FileReadTask(new JsonFileStore(context, "bad.json")).call());
    }
}
