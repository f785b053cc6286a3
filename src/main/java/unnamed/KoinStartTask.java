package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts the container of a dependency container being set up, as a block that can be timed.
 */
public final class KoinStartTask implements Function0<Unit> {
    public final KoinApp koinApplication;

    public KoinStartTask(KoinApp koinApplication) {
        this.koinApplication = koinApplication;
    }

    @Override
    public Unit invoke() {
        koinApplication.koin.start();
        return Unit.INSTANCE;
    }
}
