/*
 * Runs PathUtils.b on an AsyncTask worker thread and hands its string array back as the task
 * result.
 */
package unnamed;

import android.os.AsyncTask;

import org.chromium.base.PathUtils;

public final class PathLoadTask extends AsyncTask<Void, Void, String[]> {
    @Override
    public String[] doInBackground(Void... params) {
        return PathUtils.b();
    }
}
