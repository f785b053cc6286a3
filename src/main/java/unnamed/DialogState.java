package unnamed;

/**
 * State handed along with a group of names; keeps the argument it was made with.
 */
public class DialogState extends ValueEntry {
    public final Object argument;

    public DialogState(Object argument) {
        this.argument = argument;
    }
}
