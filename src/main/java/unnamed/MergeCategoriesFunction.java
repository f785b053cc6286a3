/*
 * Adapts CategoryMerger.merge to a four-argument QuadFunction, as a Kotlin function reference
 * bound to one merger. invoke unboxes the first argument as a Boolean and casts the others to
 * NewsCategories, TopCategoriesInfo and List. It then checks the last three for null and forwards
 * all four to merge. A wrong type fails with ClassCastException, and a null first argument fails
 * with NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MergeCategoriesFunction extends FunctionReferenceImpl implements QuadFunction {
    public MergeCategoriesFunction(CategoryMerger merger) {
        super(4, merger, CategoryMerger.class, "merge", "merge(ZLcom/opera/android/startpage/layout/feed_specific/pages/NewsCategories;Lcom/opera/android/startpage/layout/feed_specific/pages/TopCategoriesInfo;Ljava/util/List;)Ljava/util/List;", 0);
    }

    @Override // unnamed.QuadFunction
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        NewsCategories categories = (NewsCategories) obj2;
        TopCategoriesInfo topCategoriesInfo = (TopCategoriesInfo) obj3;
        List list = (List) obj4;
        // checkNotNullParameter throws on a null argument, naming it p2, p3 or p4.
        Intrinsics.checkNotNullParameter(categories, "p2");
        Intrinsics.checkNotNullParameter(topCategoriesInfo, "p3");
        Intrinsics.checkNotNullParameter(list, "p4");
        return ((CategoryMerger) this.receiver).merge(booleanValue, categories, topCategoriesInfo, list);
    }
}
