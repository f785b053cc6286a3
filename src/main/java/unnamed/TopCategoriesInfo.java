/*
 * Immutable value holding two presence flags and a non-null first category, with equals, hashCode
 * and toString written in Kotlin data class form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TopCategoriesInfo {
    public final boolean isFreeMusicPresent;
    public final boolean isTopNewsCategoryPresent;
    public final FeedType2 firstCategory;

    public TopCategoriesInfo(boolean isFreeMusicPresent, boolean isTopNewsCategoryPresent, FeedType2 firstCategory) {
        // Throws NullPointerException for a null category, so a built instance always has one.
        Intrinsics.checkNotNullParameter(firstCategory, "firstCategory");
        this.isFreeMusicPresent = isFreeMusicPresent;
        this.isTopNewsCategoryPresent = isTopNewsCategoryPresent;
        this.firstCategory = firstCategory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopCategoriesInfo)) return false;

        TopCategoriesInfo that = (TopCategoriesInfo) o;

        if (isFreeMusicPresent != that.isFreeMusicPresent) return false;
        if (isTopNewsCategoryPresent != that.isTopNewsCategoryPresent) return false;
        return Intrinsics.areEqual(firstCategory, that.firstCategory);
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0 and is folded by 31: true, false and a category hash h give
        // (1 * 31 + 0) * 31 + h = 961 + h.
        int result = (isFreeMusicPresent ? 1 : 0);
        result = 31 * result + (isTopNewsCategoryPresent ? 1 : 0);
        result = 31 * result + (firstCategory != null ? firstCategory.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Renders like TopCategoriesInfo(isFreeMusicPresent=true, isTopNewsCategoryPresent=false,
        // firstCategory=...), with the category's own toString at the end.
        return "TopCategoriesInfo(isFreeMusicPresent=" + isFreeMusicPresent +
                ", isTopNewsCategoryPresent=" + isTopNewsCategoryPresent +
                ", firstCategory=" + firstCategory +
                ')';
    }
}
