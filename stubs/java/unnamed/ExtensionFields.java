package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the compact protocol buffer runtime's extension field table: values by field
 * number. A clone holds its own table.
 */
public final class ExtensionFields implements Cloneable {
    public HashMap<Integer, Object> values = new HashMap<>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        ExtensionFields copy = (ExtensionFields) super.clone();
        copy.values = new HashMap<>(values);
        return copy;
    }
}
