package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryParamsTest {

    @Test
    public void queryKeepsOrderEncodesValuesAndStartsWithTheGivenDelimiter() {
        QueryParams params = new QueryParams();
        params.accept("q", "a b");
        params.accept("lang", "en");
        params.accept("flag", null);
        params.accept("q", "x&c=d");
        assertEquals("&q=x%26c%3Dd&lang=en&flag", params.toQueryString('&'));
        assertEquals("", new QueryParams().toQueryString('?'));
    }
}
