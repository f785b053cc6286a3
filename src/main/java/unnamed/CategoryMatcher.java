package unnamed;

/**
 * The feed category a message card goes to; the card category "main" stands for the main recsys
 * category.
 */
public final class CategoryMatcher {
    public final String category;

    public CategoryMatcher(String category) {
        this.category = category;
    }

    public static CategoryMatcher create(String category, String mainCategoryName) {
        return new CategoryMatcher("main".equals(category) ? mainCategoryName : category);
    }
}
