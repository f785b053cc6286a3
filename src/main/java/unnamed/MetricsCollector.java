package unnamed;

/**
 * Map of metric values per key that can merge values from JSON records.
 */
public abstract class MetricsCollector<K> extends MergeableMap<K, MetricValue<?>> {
    public final MetricsHost host;

    public MetricsCollector(MetricsHost host) {
        this.host = host;
    }

    public void writeToRecord(JsonValue record, K[] keys) {
        JsonFields fields = record.asObject();
        // Keys missing from the record or with no child value are skipped silently.
        for (K k : keys) {
            MetricValue<?> entryAdapter = getChild(k);
            JsonValue value = fields.get(k.toString());
            if (entryAdapter != null && value != null) {
                entryAdapter.mergeFrom(value);
            }
        }
    }

    public void addDouble(K key, double value) {
        // Throws ClassCastException if the key already holds a non-double value.
        DoubleValue doubleValue = (DoubleValue) this.entries.get(key);
        if (doubleValue == null) {
            doubleValue = new DoubleValue();
            this.entries.put(key, doubleValue);
        }
        // Values accumulate; the first call starts from a new DoubleValue.
        doubleValue.value += value;
        ((MetricsStore) this.host).markDirty();
    }

    public void addLong(K key, long value) {
        // Throws ClassCastException if the key already holds a non-long value.
        LongValue longValue = (LongValue) this.entries.get(key);
        if (longValue == null) {
            longValue = new LongValue();
            this.entries.put(key, longValue);
        }
        longValue.value += value;
        ((MetricsStore) this.host).markDirty();
    }
}
