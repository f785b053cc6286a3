/*
 * Loads a subclass-supplied list of items into the global app once per instance, guarded by the
 * reported flag. collectItems runs only on a call where reported is still false. At INFO log
 * level, a ModuleLoadTask built from the app and the items is run through
 * CoroutineBuilders.measureDuration. At other levels the list goes straight to load.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class DefinitionReporter {
    public boolean reported;

    public abstract List<RequestConfig> collectItems();

    public final void reportDefinitions() {
        // Later calls return at once, so collectItems is not consulted again.
        if (!this.reported) {
            List collectItems = collectItems();
            KoinApp reportLogger = GlobalKoinContext.app;
            if (KoinApp.logger.isAt(LogLevel.INFO)) {
                CoroutineBuilders.measureDuration(new ModuleLoadTask(reportLogger, collectItems));
                reportLogger.koin.rootScope.beanRegistry.definitions.size();
                Iterable definitions = reportLogger.koin.scopeRegistry.scopes.values();
                Intrinsics.checkExpressionValueIsNotNull(definitions, "definitions.values");
                ArrayList<Integer> counts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(definitions, 10));
                for (ObservableFormat definitionItem : (Iterable<ObservableFormat>) definitions) {
                    counts.add(Integer.valueOf(definitionItem.beanRegistry.definitions.size()));
                }
                Intrinsics.checkParameterIsNotNull(counts, "$this$sum");
                for (Integer count : counts) {
                    count.intValue();
                }
            } else {
                reportLogger.load(collectItems);
            }
            // Set only after either branch finishes, so a call that throws leaves the flag false
            // and the next call tries again.
            this.reported = true;
        }
    }
}
