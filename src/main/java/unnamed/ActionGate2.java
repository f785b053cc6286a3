package unnamed;

/**
 * A one-shot flag: once set it stays set.
 */
public class ActionGate2 {
    public boolean set;

    public boolean isSet() {
        return set;
    }

    public void set() {
        set = true;
    }
}
