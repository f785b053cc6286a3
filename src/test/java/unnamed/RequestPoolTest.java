package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RequestPoolTest {
    static final class Holder implements Clearable {
        @Override
        public void clear() {
        }
    }

    @Test
    public void fillsThePoolWithOneNewHolderPerSlot() {
        RequestPool<Holder> pool = new RequestPool<>(3, Holder::new);
        assertEquals(3, pool.requests.size());
        assertNotSame(pool.requests.peekFirst(), pool.requests.peekLast());
        assertEquals(0, new RequestPool<>(0, Holder::new).requests.size());
    }

    @Test
    public void nullFactoryIsRejected() {
        try {
            new RequestPool<Holder>(2, null);
            fail();
        } catch (NullPointerException e) {
            // Kotlin's parameter check names the parameter.
            assertTrue(e.getMessage().contains("requestHolderFactory"));
        }
    }
}
