/*
 * Gives the public suffix of a host name from a small asset list that is loaded once, on first
 * use. Each line of the asset becomes a rule: the first word is a top-level label and the other
 * words are second-level labels that join it in a longer suffix. A lookup returns the two-label
 * suffix when the host's second-to-last label is listed for its top-level label, otherwise just
 * the top-level label, or null for an unknown one.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class PublicSuffixList {

    /**
     * Shared by all lookups; it is filled only inside the synchronized load, and the volatile flag
     * publishes it to other threads.
     */
    public static final LinkedHashMap<String, SuffixRule> rules = new LinkedHashMap<>();
    public static volatile boolean loaded;

    public static class SuffixRule {

        /**
         * The top-level label; parentLabels holds the labels that may stand before it in a
         * two-label suffix.
         */
        public final String label;
        public final Set<String> parentLabels = new HashSet<>();

        public SuffixRule(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            // Rebuilds the asset line format with parent labels sorted; for example, a rule read
            // from "uk co ac" prints as "uk ac co".
            StringBuilder builder = new StringBuilder();
            builder.append(label);
            if (!parentLabels.isEmpty()) {
                ArrayList<String> labels = new ArrayList<>(parentLabels);
                Collections.sort(labels);
                for (String parentLabel : labels) {
                    builder.append(" ");
                    builder.append(parentLabel);
                }
            }
            return builder.toString();
        }
    }

    public static String getRegistrableDomain(Context context, String host) {
        // Double-checked load: the volatile flag skips the lock once set, and the second check
        // stops a waiting thread from loading again.
        if (!loaded) {
            synchronized (rules) {
                if (!loaded) {
                    try {
                        InputStream stream = context.getAssets().open("mini_suffix_list.txt");
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new InputStreamReader(stream));
                            loadRules(reader);
                            reader.close();
                            reader = null;
                        } catch (IOException exception) {
                            // Ignore
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException exception) {
                                    // Ignore
                                }
                            }
                        }
                    } catch (IOException exception) {
                        // Ignore
                    }
                    // Set even when opening or reading failed, so a failed load leaves the rules
                    // empty or partial and lookups then return null for unknown top-level labels.
                    loaded = true;
                }
            }
        }

        // A host with no dot has no suffix to match and gives null.
        int dotPosition = host.lastIndexOf('.');
        if (dotPosition == -1) return null;

        String tld = host.substring(dotPosition + 1);
        SuffixRule rule = rules.get(tld);
        if (rule == null) return null;

        // For news.example.co.uk the top-level label is uk; if the uk rule lists co, the result is
        // co.uk, otherwise uk. A host such as .uk skips this step and gives uk.
        if (dotPosition > 0) {
            int secondDotPosition = host.lastIndexOf('.', dotPosition - 1);
            if (secondDotPosition != -1) {
                String label = host.substring(secondDotPosition + 1, dotPosition);
                if (rule.parentLabels.contains(label)) {
                    return host.substring(secondDotPosition + 1);
                }
            }
        }
        return tld;
    }

    public static void loadRules(BufferedReader reader) throws IOException {
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] tokens = line.split(" ");
            // Only a line of nothing but spaces splits to zero tokens and stops reading; an empty
            // line gives one empty token and becomes a rule keyed by the empty string.
            if (tokens.length == 0) break;
            SuffixRule rule = new SuffixRule(tokens[0]);
            rule.parentLabels.addAll(Arrays.asList(tokens).subList(1, tokens.length));
            // A later line with the same first word replaces the earlier rule instead of merging
            // their labels.
            rules.put(tokens[0], rule);
        }
    }
}
