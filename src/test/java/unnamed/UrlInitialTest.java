package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlInitialTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void letterOfTheHostWithoutWww() {
        assertEquals("E", new UrlInitial(context, "https://www.example.com/page").text);
        assertEquals("N", new UrlInitial(context, "http://news.site.org").text);
    }

    @Test
    public void urlWithoutHostOrTextFallsBack() {
        assertEquals("S", new UrlInitial(context, "something").text);
        assertEquals("", new UrlInitial(context, null).text);
    }
}
