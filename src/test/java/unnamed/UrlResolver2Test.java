/*
 * Checks how UrlResolver2 resolves links against a card. When the card has a base URL, relative
 * links are appended to it. Absolute links, a card with a null base and a null card all return the
 * link unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlResolver2Test {

    @Test
    public void cardLinksResolveAgainstTheCardsBase() {
        UrlResolver2 card = new UrlResolver2(NewsDisplayMode.ONLY_TOP_NEWS, "https://news.example/top");
        // The base path /top is kept rather than replaced, and exactly one slash joins the parts.
        // "/sports" supplies its own slash, while "ng" gets one added.
        assertEquals("https://news.example/top/sports", UrlResolver2.resolve(card, "/sports"));
        assertEquals("https://news.example/top/ng", UrlResolver2.resolveUrl(card, "ng"));
    }

    @Test
    public void absoluteLinksAndCardsWithoutBaseKeepTheLink() {
        UrlResolver2 card = new UrlResolver2(NewsDisplayMode.ONLY_TOP_NEWS, "https://news.example/");
        // A link that is already absolute ignores the card's base, even when the card has one.
        assertEquals("https://other.example/a", UrlResolver2.resolve(card, "https://other.example/a"));
        assertEquals("sports", UrlResolver2.resolve(new UrlResolver2(NewsDisplayMode.ONLY_STANDALONE, null), "sports"));
        assertEquals("sports", UrlResolver2.resolve(null, "sports"));
    }
}
