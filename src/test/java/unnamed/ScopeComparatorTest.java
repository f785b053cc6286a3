/*
 * Sorts Google Sign-In scopes with the comparator and checks that they come out in alphabetical
 * order of their URI strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.api.Scope;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScopeComparatorTest {
    @Test
    public void ordersScopesByUri() {
        List<Scope> scopes = Arrays.asList(new Scope("profile"), new Scope("email"), new Scope("openid"));
        // The sort gives email, openid, profile.
        scopes.sort(new ScopeComparator());
        assertEquals("email", scopes.get(0).getScopeUri());
        assertEquals("profile", scopes.get(2).getScopeUri());
    }
}
