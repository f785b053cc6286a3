/*
 * Runnable that, when run, sets its owner ConfigRequestBuilder's coldStart flag to false.
 */
package unnamed;

public final class ResetFlagTask implements Runnable {
    public final ConfigRequestBuilder owner;

    public ResetFlagTask(ConfigRequestBuilder configRequestBuilder) {
        this.owner = configRequestBuilder;
    }

    @Override
    public final void run() {
        this.owner.coldStart = false;
    }
}
