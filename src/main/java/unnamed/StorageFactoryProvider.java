/*
 * Builds a new StorageFactory from six injected suppliers on each get call. The name, schema,
 * timing recorder, context and config are fetched at once, while the executor supplier is passed
 * through ProviderUtils.wrapLazy instead of being called here.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

public final class StorageFactoryProvider implements Supplier3 {
    public final Supplier3<String> nameProvider;
    public final Supplier3<StorageSchema> schemaProvider;
    public final Supplier3<TimingRecorder> timingRecorderProvider;
    public final Supplier3<Context> contextProvider;
    public final Supplier3<StorageConfig> configProvider;
    public final Supplier3<Executor> executorProvider;

    public StorageFactoryProvider(Supplier3<String> supplier3, Supplier3<StorageSchema> supplier32, Supplier3<TimingRecorder> supplier33, Supplier3<Context> supplier34, Supplier3<StorageConfig> supplier35, Supplier3<Executor> supplier36) {
        this.nameProvider = supplier3;
        this.schemaProvider = supplier32;
        this.timingRecorderProvider = supplier33;
        this.contextProvider = supplier34;
        this.configProvider = supplier35;
        this.executorProvider = supplier36;
    }

    @Override
    public final Object get() {
        String name = this.nameProvider.get();
        Object schema = this.schemaProvider.get();
        Object timingRecorder = this.timingRecorderProvider.get();
        // The context supplier is cast to ContextSupplier, so a supplier of another class throws
        // ClassCastException.
        Context context = ((ContextSupplier) this.contextProvider).get();
        Object config = this.configProvider.get();
        Supplier2 executor = ProviderUtils.wrapLazy(this.executorProvider);
        Object defaults = StorageFactory.DEFAULT;
        // A null name makes the storage directory the app's external files directory itself; any
        // other name makes it a child, e.g. "cache" gives that directory plus "/cache".
        return new StorageFactory(name == null ? context.getExternalFilesDir(null) : new File(context.getExternalFilesDir(null), name), (StorageSchema) schema, (TimingRecorder) timingRecorder, context, (StorageConfig) config, executor);
    }
}
