/*
 * Holds one cache entry's path, key, tag, time and priority, and orders entries through a nested
 * comparator.
 */
package unnamed;

import java.util.Comparator;

/**
 * Helper class for storing cache entries
 */
public class CacheEntry2 {

    public CacheEntry2(String path, String key, String tag, long timestamp, int priority){
        this.path = path;
        this.key = key;
        this.tag = tag;
        this.priority = priority;
        this.timestamp = timestamp;
        // The millisecond timestamp is also kept as whole seconds, e.g. 1500 ms gives 1.
        timestampSeconds = (int)(timestamp/1000);
    }

    public long timestamp;
    public int timestampSeconds;
    public String path;
    public String key;
    public int priority;
    public String tag;

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * Compare entries by priority, then newer first
     */
    public static class EntryComparator implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {
            CacheEntry2 e1 = (CacheEntry2) lhs;
            CacheEntry2 e2 = (CacheEntry2) rhs;
            // With equal priorities the larger timestamp sorts first; otherwise -1 sorts last and
            // lower values go before higher, e.g. 2 before 5 and 5 before -1.
            if(e1.priority == e2.priority){
                if(e1.timestamp < e2.timestamp){
                    return 1;
                }
                if(e1.timestamp == e2.timestamp){
                    return 0;
                }
                return -1;
            } else if (e2.priority != -1 && (e1.priority == -1 || e1.priority > e2.priority)){
                return 1;
            } else {
                return -1;
            }
        }
    }
}
