package unnamed;

/**
 * One field of a list as FieldAdapterHost shows it: whether it is selected, and its priority.
 */
public class FieldValue {
    public boolean selected;
    public int priority;
}
