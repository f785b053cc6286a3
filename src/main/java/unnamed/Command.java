package unnamed;

/**
 * Dispatches the commands of the alarm-based work scheduler; its handlers run their work on the
 * task executor it holds.
 */
public class Command {
    public final Settings2 workSpec;

    public Command(Settings2 workSpec) {
        this.workSpec = workSpec;
    }
}
