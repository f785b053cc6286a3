/*
 * Reads the MainThreadTaskReporting flag that SystemUtils.saveTaskReportingFlags stores,
 * defaulting to false until one is saved.
 */
package unnamed;

import android.content.Context;

public final class MainThreadReportingFlag extends LazyValue<Boolean> {

    @Override
    public Boolean compute() {

        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYSTEM_UTILS.prefName, Context.MODE_PRIVATE).getBoolean("MainThreadTaskReporting", false);
    }
}
