package unnamed;

/** Names one full-screen ad slot; its show history is kept under preference keys built from the name. */
public class AdSlotKey {
    public final String name;

    public AdSlotKey(String name) {
        this.name = name;
    }
}
