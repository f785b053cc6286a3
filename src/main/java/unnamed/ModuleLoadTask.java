package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Loads the given modules into the Koin app; DefinitionReporter runs it through
 * CoroutineBuilders.measureDuration.
 */
public final class ModuleLoadTask extends Lambda implements Function0 {
    public final KoinApp app;
    public final List<RequestConfig> modules;

    public ModuleLoadTask(KoinApp app, List<RequestConfig> modules) {
        super(0);
        this.app = app;
        this.modules = modules;
    }

    @Override
    public final Object invoke() {
        app.load(modules);
        return Unit.INSTANCE;
    }
}
