package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A stats section whose record type is not known: it keeps whatever slots its users write and
 * merges them slot by slot. Tag 938 as the other stats records; the type id is the name's hash.
 */
public class StatsSection extends BinaryMessage {
    private final Map<String, StatsSection> children = new HashMap<>();

    public StatsSection() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "StatsSection".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        int[] slots = new int[binaryMessage.fields.size()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = binaryMessage.fields.keyAt(i);
        }
        mergeSlots(binaryMessage, slots);
        return this;
    }

    /** The named sub-section, made on first use; the factory is only null-checked. */
    protected StatsSection child(String name, ComponentFactory2 factory) {
        return child(name, factory, StatsSection::new);
    }

    protected <T extends StatsSection> T child(String name, ComponentFactory2 factory, Supplier<T> create) {
        StatsSection value = children.get(name);
        if (value == null) {
            if (factory == null) {
                throw null;
            }
            value = create.get();
            children.put(name, value);
        }
        return (T) value;
    }

    /** This section, for callers that pass the session's factory (only null-checked). */
    public StatsSection withFactory(ComponentFactory2 factory) {
        if (factory == null) {
            throw null;
        }
        return this;
    }
}
