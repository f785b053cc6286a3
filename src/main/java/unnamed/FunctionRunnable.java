package unnamed;

/**
 * Runs a function of no argument as a Runnable, for handlers and views that post work.
 */
public final class FunctionRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0<?> function;

    public FunctionRunnable(kotlin.jvm.functions.Function0<?> function) {
        this.function = function;
    }

    @Override
    public void run() {
        function.invoke();
    }
}
