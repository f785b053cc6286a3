package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The built-in pages of the news pager that have their own fragment; matcher accepts the
 * category ids of the page.
 */
public enum NewsCategory {
    FREE_MUSIC(id -> "builtin_free_music".equals(id));

    public final Function1<String, Boolean> matcher;

    NewsCategory(Function1<String, Boolean> matcher) {
        this.matcher = matcher;
    }
}
