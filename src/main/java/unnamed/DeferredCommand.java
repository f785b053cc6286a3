/*
 * A named runnable that, when executed, sends the held handler a command with the arguments false,
 * 2 and 0.
 */
package unnamed;

public class DeferredCommand extends NamedRunnable {

    public final CommandHandler handler;

    public DeferredCommand(CommandHandler handler, String str, Object... args) {
        super(str, args);
        this.handler = handler;
    }

    @Override
    public void execute() {
        this.handler.sendCommand(false, 2, 0);
    }
}
