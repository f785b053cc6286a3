/*
 * Builds a SearchUrlMatcher from a template, the url that was loaded and the searched text, then
 * matches later page urls against it. A page matches only on the template's scheme and host and
 * with the same text. A %s in the path makes a path template. On Google hosts the text may also
 * sit in the fragment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Whether a loaded page is the result of a search made through an engine's url template.
@RunWith(RobolectricTestRunner.class)
public class SearchUrlMatcherTest {
    @Test
    public void queryTemplateMatchesTheSearchedTextOnTheSameHostWithOrWithoutWww() {
        SearchUrlMatcher search = SearchUrlMatcher.fromTemplate(
                "https://www.example.com/search?q=%s&ie=utf8", "https://www.example.com/search?q=red+cats", "red cats");
        // Matches although the parameters are swapped, the space is %20 instead of + and the www
        // is gone.
        assertNotNull(search.match("https://example.com/search?ie=utf8&q=red%20cats", true));
        assertNull(search.match("https://example.com/search?q=dogs", true));
        assertNull(search.match("https://other.com/search?q=red%20cats", true));
        // Same host and text, but http instead of https, so there is no match.
        assertNull(search.match("http://www.example.com/search?q=red%20cats", true));
    }

    @Test
    public void pathTemplateReadsTheTextFromItsPathSegment() {
        SearchUrlMatcher search = SearchUrlMatcher.fromTemplate(
                "https://wiki.example.org/find/%s", "https://wiki.example.org/find/cats", "cats");
        assertEquals(SearchUrlMatcher.Template.ParamType.PATH, search.template.type);
        assertNotNull(search.match("https://wiki.example.org/find/cats", true));
        // An extra segment after the searched text is not accepted.
        assertNull(search.match("https://wiki.example.org/find/cats/more", true));
    }

    @Test
    public void searchTextInTheFragmentCountsOnlyOnGoogleHosts() {
        SearchUrlMatcher google = SearchUrlMatcher.fromTemplate(
                "https://www.google.com/search?q=%s", "https://www.google.com/search?q=x", "cats");
        // The query says dogs, but q=cats in the fragment is enough on a Google host.
        assertNotNull(google.match("https://www.google.com/search?q=dogs#q=cats", true));
        SearchUrlMatcher other = SearchUrlMatcher.fromTemplate(
                "https://www.example.net/search?q=%s", "https://www.example.net/search?q=x", "cats");
        assertNull(other.match("https://www.example.net/search?q=dogs#q=cats", true));
    }
}
