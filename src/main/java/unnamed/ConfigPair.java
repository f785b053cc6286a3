/*
 * Empty holder whose constructor takes a database and a resource and keeps neither.
 */
package unnamed;

public final class ConfigPair {

    public ConfigPair(SupportDatabase sqLiteDatabase, ManagedResource apkFile) {
    }
}
