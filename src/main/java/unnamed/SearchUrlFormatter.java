package unnamed;

/**
 * Fills a search URL template with the (already encoded) query: each "%s" slot, up to the given
 * number of slots, takes the query; further slots stay as they are. A template without a slot
 * gets the query appended. One shared instance serves all engines.
 */
public class SearchUrlFormatter {
    public static SearchUrlFormatter instance;

    public String format(String template, String query, int maxSlots) {
        int slot = template.indexOf("%s");
        if (slot < 0) {
            return template + query;
        }
        StringBuilder out = new StringBuilder(template.length() + query.length());
        int from = 0;
        int filled = 0;
        while (slot >= 0 && filled < maxSlots) {
            out.append(template, from, slot).append(query);
            from = slot + 2;
            filled++;
            slot = template.indexOf("%s", from);
        }
        return out.append(template, from, template.length()).toString();
    }
}
