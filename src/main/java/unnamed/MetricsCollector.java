/*
 * Keyed store of mergeable metric values. It accumulates doubles and longs per key and copies its
 * children into a JSON record, and each add marks the host dirty.
 */
package unnamed;

public abstract class MetricsCollector<K> extends MergeableMap<K, Mergeable<?>> {
    public final MetricsHost host;

    public MetricsCollector(MetricsHost host) {
        this.host = host;
    }

    /**
     * A key is written only when it has both a child and a record field named by its toString();
     * other keys are skipped.
     */
    public void writeToRecord(JsonElement record, K[] keys) {
        JsonObject fields = record.asObject();
        for (K k : keys) {
            Mergeable<?> entryAdapter = getChild(k);
            JsonElement value = fields.get(k.toString());
            if (entryAdapter != null && value != null) {
                entryAdapter.writeTo(value);
            }
        }
    }

    public void addDouble(K key, double value) {
        // The cast assumes each key holds one value type, so calling addDouble and addLong on the
        // same key throws ClassCastException.
        DoubleValue doubleValue = (DoubleValue) this.entries.get(key);
        if (doubleValue == null) {
            doubleValue = new DoubleValue();
            this.entries.put(key, doubleValue);
        }
        doubleValue.value += value;
        this.host.markDirty();
    }

    public void addLong(K key, long value) {
        LongValueData longValue = (LongValueData) this.entries.get(key);
        if (longValue == null) {
            longValue = new LongValueData();
            this.entries.put(key, longValue);
        }
        longValue.value += value;
        this.host.markDirty();
    }
}
