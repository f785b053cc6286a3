/*
 * Lazily created, process-wide holder of cache, file, image and data managers, each built from the
 * application context and the same Settings2.
 */
package unnamed;

import android.content.Context;

public class ManagerRegistry {
    public static ManagerRegistry instance;
    public CacheManager cacheManager;
    public FileManager fileManager;
    public ImageManager imageManager;
    public DataManager dataManager;

    public ManagerRegistry(Context context, Settings2 settings) {
        Context applicationContext = context.getApplicationContext();
        this.cacheManager = new CacheManager(applicationContext, settings);
        this.fileManager = new FileManager(applicationContext, settings);
        this.imageManager = new ImageManager(applicationContext, settings);
        this.dataManager = new DataManager(applicationContext, settings);
    }

    public static synchronized ManagerRegistry getInstance(Context context, Settings2 settings) {
        // getInstance is synchronized, so concurrent first calls create a single registry. Once
        // instance is set, the context and settings passed by later calls are ignored.
        if (instance == null) {
            instance = new ManagerRegistry(context, settings);
        }

        return instance;
    }
}
