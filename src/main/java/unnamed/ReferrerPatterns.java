package unnamed;

import java.util.regex.Pattern;

public class ReferrerPatterns {
    public static final Pattern GOOGLE_PATTERN = Pattern
            .compile("((?i)(www\\.){0,1}google(\\.([a-z]{2,3})){1,2})");
    /**
     * Unlike the Google pattern, a match also needs a path with a non-empty text= parameter.
     */
    public static final Pattern YANDEX_PATTERN = Pattern.compile("((?i)yandex(\\.([a-z]{2,3})){1,2})\\/.*text=.+");
    public static final Pattern CLID_PATTERN = Pattern.compile("((?i)(.*)clid=(.*))");

    public String source;
    public String medium;
    public String campaign;
    /** The last search seen: its ei parameter, its query, and the last text= value. */
    public String lastEventId;
    public String lastQuery;
    public String lastText;
}
