package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registry definition that answers with the dispatcher set: main posts to the main looper, io and
 * default share one worker pool.
 */
public final class TimerRequest extends Lambda implements TwoArgFunction {
    public static final TimerRequest INSTANCE = new TimerRequest();

    public TimerRequest() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter((ObservableFormat) obj, "$receiver");
        Intrinsics.checkNotNullParameter((ArgsHolder2) obj2, "it");
        DiskDispatcher pool = new SchedulerDispatcher(0, 0, null, 7);
        return new ProviderSet() {
            @Override
            public DiskDispatcher ioDispatcher() {
                return pool;
            }

            @Override
            public DiskDispatcher mainDispatcher() {
                return Dispatchers.getMain();
            }

            @Override
            public DiskDispatcher defaultDispatcher() {
                return pool;
            }
        };
    }
}
