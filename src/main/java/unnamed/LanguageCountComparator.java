package unnamed;

import java.util.Map;

/**
 * Orders followed languages by how many times they are followed, the most followed first.
 */
public final class LanguageCountComparator {

    private LanguageCountComparator() {
    }

    public static int compare(Map.Entry<KeyValue, Integer> first, Map.Entry<KeyValue, Integer> second) {
        return second.getValue().compareTo(first.getValue());
    }
}
