package unnamed;

import android.os.AsyncTask;

/**
 * Imports the old browser's files through their installer when asked to (true), then marks the
 * migration as prepared (flag 8).
 */
public class StartupAsyncTask extends AsyncTask<Boolean, Void, Void> {
    @Override
    protected Void doInBackground(Boolean... importData) {
        if (importData[0]) {
            Installer installer = AppContext.getInstallerIfSupported(Installer.DataCategory.BREAM_FILES);
            if (installer != null && installer.install(AppContext.context, null) == Installer.Result.SUCCESS) {
                Checks.setMigrationFlag(Installer.DataCategory.BREAM_FILES);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        FeatureFlags2.setFlag(8);
    }
}
