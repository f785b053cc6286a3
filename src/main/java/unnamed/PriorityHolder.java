package unnamed;

// Only the int value is kept; the two strings are ignored.
public class PriorityHolder {
    public PriorityHolder(String s1, String s2, int priority) {
        this.priority = priority;
    }
    
    public final int priority;
}
