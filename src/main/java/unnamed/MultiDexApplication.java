/*
 * Installs the secondary dex files from the APK into a secondary-dexes folder under the data
 * directory, during base-context attachment. This is skipped when MultiDexInstaller.installed is
 * already set. If the application info cannot be read, the install is silently skipped. Any other
 * failure disables logging and is rethrown as a RuntimeException carrying the cause's message.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.LoggingProperties;

import java.io.File;

public class MultiDexApplication extends Application {

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    if (!MultiDexInstaller.installed) {
      ApplicationInfo info = null;
      try {
        // The inner catch keeps a getApplicationInfo failure away from the outer handler, so it
        // does not abort startup.
        try {
          info = getApplicationInfo();
        } catch (RuntimeException e) {
          // Continue without application info
          info = null;
        }
        if (info == null) {
          return;
        }
        File source = new File(info.sourceDir);
        File dataDir = new File(info.dataDir);
        String secondaryDexesSubdir = "secondary-dexes";
        String prefix = "";
        boolean ignoreInstall = true;

        MultiDexInstaller.install(
            this,
            source,
            dataDir,
            secondaryDexesSubdir,
            prefix,
            ignoreInstall);
      } catch (Exception e) {
        LoggingProperties.DisableLogging();
        String exceptionMessage = e.getMessage();
        String desc = StringUtils.newStringBuilder(
            "MultiDex installation failed (")
            .append(exceptionMessage)
            .append(").")
            .toString();
        throw new RuntimeException(desc);
      }
    }
  }
}
