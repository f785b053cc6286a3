/*
 * JSON object node whose members live in a LinkedTreeMap keyed by name; equality and hash come
 * from that map alone.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof JsonObject && ((JsonObject) obj).members.equals(this.members);
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }

    /**
     * A null value is stored as EmptyOption.INSTANCE, so get returns non-null for any name that
     * was added; adding a name again replaces its earlier value.
     */
    public void add(String property, JsonElement value) {
        if (value == null) {
            value = EmptyOption.INSTANCE;
        }
        this.members.put(property, value);
    }

    @Override
    public JsonObject asObject() {
        return this;
    }

    public Set<Map.Entry<String, JsonElement>> entries() {
        return this.members.entrySet();
    }

    public JsonElement get(String memberName) {
        LinkedTreeMap.Node node = this.members.findByObject(memberName);
        // An absent name yields null.
        return (JsonElement) (node != null ? node.value : null);
    }
}
