package unnamed;

// Only the int value is kept; the two strings are ignored.
public class PriorityHolder {
    public PriorityHolder(String s1, String s2, int p) {
        this.priority = p;
    }
    
    public final int priority;
}
