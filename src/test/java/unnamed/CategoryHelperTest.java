/*
 * Checks CategoryHelper. isSameCategory treats the two top news section ids shown as one category
 * and otherwise compares ids, ignoring names. A helper built from a CategoryResponse takes its
 * first entry as current and offers the second only when that entry is a different edition.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CategoryHelperTest {

    @Test
    public void topNewsSectionsCountAsOneCategory() {
        FeedSection topA = new FeedSection("top_news_de", "Top", false, false);
        FeedSection topTab = new FeedSection("top_news#tab", "", false, true);
        FeedSection sport = new FeedSection("sport", "Sport", false, false);
        assertTrue(CategoryHelper.isSameCategory(topA, topTab));
        assertTrue(CategoryHelper.isSameCategory(sport, new FeedSection("sport", "Other name", false, false)));
        assertFalse(CategoryHelper.isSameCategory(topA, sport));
    }

    @Test
    public void offersTheTranslationEditionOnlyWhenItDiffers() {
        KeyValue german = new KeyValue("ch", "de");
        KeyValue french = new KeyValue("ch", "fr");
        CategoryHelper helper = new CategoryHelper(null, new CategoryResponse(german, french));
        // The first KeyValue of the response becomes current.
        assertEquals(german, helper.current);
        assertEquals(Arrays.asList(german, french), helper.getEntries());
        // A second entry with the same values, built as a separate object, is left out, so only
        // one entry remains.
        assertEquals(Collections.singletonList(german),
                new CategoryHelper(null, new CategoryResponse(german, new KeyValue("ch", "de"))).getEntries());
        assertEquals("Deutsch", helper.getLabel(german));
    }
}
