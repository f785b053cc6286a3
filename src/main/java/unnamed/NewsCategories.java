package unnamed;

import java.util.Collection;

/**
 * The news categories of the active news source, with the language and region they are for:
 * Recsys for the recommendation feed, NewsFeed for the news feed, None when the source has no
 * categories. Two values are equal when they hold equal categories for the same language and
 * region.
 */
public abstract class NewsCategories {
    private NewsCategories() {
    }

    public static final class None extends NewsCategories {
        public static final None INSTANCE = new None();

        private None() {
        }

        @Override
        public String toString() {
            return "None";
        }
    }

    public static final class Recsys extends NewsCategories {
        public final Collection<Category> categories;
        public final KeyValue languageRegion;

        public Recsys(Collection<Category> categories, KeyValue languageRegion) {
            this.categories = categories;
            this.languageRegion = languageRegion;
        }

        @Override
        public boolean equals(Object o) {
            return o == this || o instanceof Recsys && categories.equals(((Recsys) o).categories)
                    && languageRegion.equals(((Recsys) o).languageRegion);
        }

        @Override
        public int hashCode() {
            return categories.hashCode() * 31 + languageRegion.hashCode();
        }

        @Override
        public String toString() {
            return "Recsys(categories=" + categories + ", languageRegion=" + languageRegion + ")";
        }
    }

    public static final class NewsFeed extends NewsCategories {
        public final Collection<FeedSection> categories;
        public final KeyValue languageRegion;

        public NewsFeed(Collection<FeedSection> categories, KeyValue languageRegion) {
            this.categories = categories;
            this.languageRegion = languageRegion;
        }

        @Override
        public boolean equals(Object o) {
            return o == this || o instanceof NewsFeed && categories.equals(((NewsFeed) o).categories)
                    && languageRegion.equals(((NewsFeed) o).languageRegion);
        }

        @Override
        public int hashCode() {
            return categories.hashCode() * 31 + languageRegion.hashCode();
        }

        @Override
        public String toString() {
            return "NewsFeed(categories=" + categories + ", languageRegion=" + languageRegion + ")";
        }
    }
}
