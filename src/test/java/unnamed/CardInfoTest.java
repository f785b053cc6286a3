/*
 * Checks CardInfo.copy. The label and the last constructor argument reach the copy's extras only
 * when the flag is true, and pageType is not carried in either case. toString joins the id with
 * the page type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CardInfoTest {

    static CardInfo card() {
        CardInfo card = new CardInfo("p1", "Name", "logo", null, null, 0, 3, 4, "fb");
        card.extras.label = "hot";
        card.extras.pageType = AppConfig.RELATED;
        return card;
    }

    @Test
    public void copyCarriesLabelAndFeedbackOnlyWhenAsked() {
        CardInfo kept = CardInfo.copy(card(), true);
        assertEquals("hot", kept.extras.label);
        assertEquals("fb", kept.extras.infraFeedback);
        // pageType is null even though the flag is true.
        assertNull(kept.extras.pageType);

        CardInfo plain = CardInfo.copy(card(), false);
        assertNull(plain.extras.label);
        assertNull(plain.extras.infraFeedback);
    }

    @Test
    public void textJoinsIdAndPageType() {
        assertEquals("p1related", card().toString());
        // Because the copy has no page type, null is printed as "null" after the id.
        assertEquals("p1null", CardInfo.copy(card(), false).toString());
    }
}
