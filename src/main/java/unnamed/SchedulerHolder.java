/*
 * Sets up shared Scheduler instances. Each of four holder classes creates its scheduler in its own
 * static initializer, and a matching Callable reads that field, so a scheduler is built only when
 * its holder class is first touched. The outer static block checks each Callable for null and
 * passes it to CoroutineBuilders.initScheduler in a fixed order, keeping the results for the first
 * and fourth.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class SchedulerHolder {
    /**
     * Holds what initScheduler returned for the first Callable; assigned once in the static block
     * below.
     */
    public static final Scheduler firstScheduler;

    public static final class FirstHolderCallable implements Callable<Scheduler>  {
        public Scheduler call() throws Exception {
            // The first read of this field initializes FirstSchedulerHolder. The JVM runs that
            // static initializer once, so every later call returns the same ComputationScheduler.
            return SchedulerHolder.FirstSchedulerHolder.scheduler;
        }
    }

    
    public static final class FirstSchedulerHolder {
        public static final Scheduler scheduler;

        static {
            scheduler = new ComputationScheduler();
        }
    }


    public static final class SecondHolderCallable implements Callable<Scheduler> {
        public Scheduler call() throws Exception {
            return SchedulerHolder.SecondSchedulerHolder.scheduler;
        }
    }

    
    public static final class SecondSchedulerHolder {
        public static final Scheduler scheduler;

        static {
            scheduler = new IoScheduler();
        }
    }


    public static final Scheduler fourthScheduler;

    public static final class FourthHolderCallable implements Callable<Scheduler> {
        public Scheduler call() throws Exception {
            return SchedulerHolder.FourthSchedulerHolder.scheduler;
        }
    }

    
    public static final class FourthSchedulerHolder {
        public static final Scheduler scheduler;

        static {
            scheduler = new SingleScheduler();
        }
    }


    public static final class ThirdHolderCallable implements Callable<Scheduler> {
        public Scheduler call() throws Exception {
            return SchedulerHolder.ThirdSchedulerHolder.scheduler;
        }
    }

    
    public static final class ThirdSchedulerHolder {
        public static final Scheduler scheduler;

        static {
            scheduler = new NewThreadScheduler();
        }
    }



    static {
        // Order: fourth, first, second, then the trampoline read, then third. The results for the
        // second and third Callables are not stored here.
        Callable<Scheduler> fourthCallable = new SchedulerHolder.FourthHolderCallable();
        Preconditions3.requireNonNull(fourthCallable, "Scheduler Callable can't be null");
        fourthScheduler = CoroutineBuilders.initScheduler(fourthCallable);

        Callable<Scheduler> firstCallable = new SchedulerHolder.FirstHolderCallable();
        Preconditions3.requireNonNull(firstCallable, "Scheduler Callable can't be null");
        firstScheduler = CoroutineBuilders.initScheduler(firstCallable);


        Callable<Scheduler> secondCallable = new SchedulerHolder.SecondHolderCallable();
        Preconditions3.requireNonNull(secondCallable, "Scheduler Callable can't be null");
        CoroutineBuilders.initScheduler(secondCallable);

        // read here so the class is initialized at this point
        TrampolineScheduler trampoline;
        trampoline = TrampolineScheduler.INSTANCE;

        Callable<Scheduler> thirdCallable = new SchedulerHolder.ThirdHolderCallable();
        Preconditions3.requireNonNull(thirdCallable, "Scheduler Callable can't be null");
        CoroutineBuilders.initScheduler(thirdCallable);
    }

    public static Scheduler createExecutorScheduler(Executor executor) {
        // Each call wraps the executor in a new ExecutorScheduler; nothing is cached.
        return new ExecutorScheduler(executor);
    }
}
