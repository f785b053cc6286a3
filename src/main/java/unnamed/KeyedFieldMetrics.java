/*
 * Keeps one MetricsCollector per key and moves them to and from a JSON array. writeTo takes each
 * element's key from extractKey and hands the element to that key's collector, made on first
 * sight. buildDescriptor emits each collector's object with its key added under keyField.
 */
package unnamed;

import java.util.Map;

/**
 * Metrics collectors by key, kept as a JSON array of objects whose keyField member holds the key.
 */
public abstract class KeyedFieldMetrics extends MergeableMap<Object, MetricsCollector<?>> {
    public final String keyField;
    public final MetricsHost host;

    public KeyedFieldMetrics(String keyField, MetricsHost host) {
        this.keyField = keyField;
        this.host = host;
    }

    public abstract MetricsCollector createCollector(MetricsHost metricsHost);

    public abstract Object extractKey(JsonElement element);

    @Override
    public void writeTo(JsonElement json) {
        // The cast needs json to be a JsonArray; anything else throws ClassCastException.
        for (JsonElement element : (JsonArray) json) {
            Object key = extractKey(element);
            MetricsCollector<?> collector = entries.get(key);
            // Two elements with the same key both write into one collector.
            if (collector == null) {
                collector = createCollector(host);
                entries.put(key, collector);
            }
            collector.writeTo(element);
        }
    }

    @Override
    public JsonElement buildDescriptor(boolean includeCredentials) {
        JsonArray array = new JsonArray();
        for (Map.Entry<Object, MetricsCollector<?>> entry : entries.entrySet()) {
            JsonObject object = entry.getValue().toJsonObject(includeCredentials);
            // The key is added after the collector has built its own members.
            object.add(keyField, new JsonPrimitive(entry.getKey()));
            array.add(object);
        }
        return array;
    }
}
