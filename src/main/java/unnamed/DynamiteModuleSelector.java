/*
 * Chooses between a local and a remote version of a dynamite module by comparing the two version
 * numbers and recording the choice in a SelectionResult.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteModuleSelector
        implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, moduleId);
        // The boolean passed to zzb is true only when the local version is 0.
        if (result.localVersion != 0) {
            result.remoteVersion = versions.zzb(context, moduleId, false);
        } else {
            result.remoteVersion = versions.zzb(context, moduleId, true);
        }
        // selection is 0 when both versions are 0, -1 when local is at least remote (ties go to
        // -1), and 1 otherwise; for example, local 3 and remote 5 give 1.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
