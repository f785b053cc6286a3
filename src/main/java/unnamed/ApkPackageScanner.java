package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * Scans installed packages and resolves APK files to MediaEntry items.
 */
public class ApkPackageScanner {

    public PackageManager packageManager;
    public DispatcherProvider settings;

    public ApkPackageScanner(PackageManager _packageManager, DispatcherProvider _settings) {
        packageManager = _packageManager;
        settings = _settings;
    }

    /**
     * Checks whether an APK entry has not been seen before in the cache set.
     * @param seen set of previously seen cache keys
     * @param entry the candidate entry
     * @return false if a selected entry with the same key was already seen
     */
    public static boolean isUniqueApk(HashSet seen, MediaEntry entry) {
        // Entries with no owner or an unselected owner are always kept and never recorded in the
        // set.
        if (entry.source == null || !entry.source.selected) {
            return true;
        }
        // The key includes the timestamp, so the same package with a different timestamp value
        // counts as a distinct entry.
        CachedIcon.CacheKey key = new CachedIcon.CacheKey(
                entry.source.selected, entry.source.key, entry.source.timestamp);
        if (seen.contains(key)) {
            return false;
        }
        // The first occurrence is recorded and kept, and later entries with an equal key are
        // dropped.
        seen.add(key);
        return true;
    }

    /**
     * Converts a PackageInfo to an APK MediaEntry.
     * @param packageInfo the package info to convert
     * @return a MediaEntry for the APK
     */
    public final MediaEntry toApkEntry(PackageInfo packageInfo) {
        // Title is the label plus ".apk", so a label "Notes" gives "Notes.apk".
        String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        String title = label + ".apk";
        android.graphics.drawable.Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
        String sourceDir = packageInfo.applicationInfo.sourceDir;
        File file = new File(sourceDir);
        CachedIcon owner = new CachedIcon(
                icon, packageInfo.packageName, label, PackageInfoCompat.getLongVersionCode(packageInfo), true);
        // File.length() returns 0 when the file at sourceDir is missing or unreadable. Owner is
        // marked installed (true) because it comes from an installed package.
        return new UriBackedItem(title, sourceDir, file.length(), Uri.fromFile(file), owner);
    }

    /**
     * Gets the list of installed packages.
     * @return installed package info list
     */
    public List<PackageInfo> getInstalledPackages() {
        // Flags 0 request no extra package details.
        return packageManager.getInstalledPackages(0);
    }

    /**
     * Scans user-installed (non-system) packages and returns them as MediaEntry items.
     * @return list of MediaEntry items for installed user apps
     */
    public final List<MediaEntry> scanInstalledApps() {
        return AppUtils.mapAll(
                AppUtils.filterList(getInstalledPackages(),
                        packageInfo -> isUserApp(packageInfo)),
                packageInfo -> toApkEntry(packageInfo));
    }

    /**
     * Checks whether a package is a user-installed app.
     * @param packageInfo the package info to check
     * @return true if the package is not a system app
     */
    public final boolean isUserApp(PackageInfo packageInfo) {
        // Packages with no applicationInfo are excluded, as are those with FLAG_SYSTEM set.
        if (packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Resolves all entries in the list, matching APK files to their installed packages.
     * @param list the list of MediaEntry items to resolve
     * @return resolved list of entries
     * @throws Exception if resolution fails
     */
    public List resolveAll(List list) throws Exception {
        // The installed list is fetched once and shared by every entry instead of being queried
        // per entry.
        List packages = getInstalledPackages();
        return AppUtils.mapAll(list,
                entry -> resolveApk((MediaEntry) entry, packages));
    }

    /**
     * Resolves a single MediaEntry against installed packages.
     * @param entry the entry to resolve
     * @return the resolved entry
     */
    public MediaEntry resolve(MediaEntry entry) {
        // Queries the package manager on every call, so resolveAll is cheaper for many entries.
        List packages = getInstalledPackages();
        return resolveApk(entry, packages);
    }

    /**
     * Internal helper to resolve an APK entry against installed packages.
     */
    public final MediaEntry resolveApk(MediaEntry entry, List<PackageInfo> packages) {
        // The extension check uses entry.name while the archive path comes from getTitle().
        String title = entry.name;
        String path = entry.getTitle();
        if ("apk".equalsIgnoreCase(FileNameUtils.getExtensionFromName(title))
                && path != null) {
            // Returns null when the file cannot be parsed as a package, and the entry is then
            // returned unchanged.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 0);
            if (packageInfo != null) {
                // Installed means same package name and equal version code for the installed and the
                // archive package.
                boolean isInstalled = AppUtils.anyMatch(packages,
                        pkg -> pkg.packageName.equals(packageInfo.packageName)
                                && PackageInfoCompat.getLongVersionCode(pkg) == PackageInfoCompat.getLongVersionCode(packageInfo));
                // Archive info carries no source paths, and both must be set before the label and
                // icon can be loaded from the file.
                packageInfo.applicationInfo.sourceDir = path;
                packageInfo.applicationInfo.publicSourceDir = path;
                String label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                android.graphics.drawable.Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                long timestamp = PackageInfoCompat.getLongVersionCode(packageInfo);
                CachedIcon owner = new CachedIcon(
                        icon, packageInfo.packageName, label, timestamp, isInstalled);
                return entry.withSource(owner);
            }
        }
        // Non-APK names, null paths and unparseable archives come back as they were given.
        return entry;
    }

    /**
     * Removes duplicate APK entries from a list.
     * @param list the list to deduplicate
     * @return a new list with duplicates removed
     */
    public <T extends MediaEntry> List<T> removeDuplicates(List<T> list) {
        // A new set per call, so duplicates are removed only within this one list.
        HashSet seen = new HashSet();
        return AppUtils.filterList(list,
                entry -> {
                    return isUniqueApk(seen, (MediaEntry) entry);
                });
    }
}
