package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class oe9Test {

    static final class Sub implements pe9 {
        boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean d() {
            return disposed;
        }
    }

    @Test
    public void disposingTheGroupDisposesMembersAndLaterAdditions() {
        oe9 group = new oe9();
        Sub first = new Sub();
        Sub second = new Sub();
        assertTrue(group.b(first));
        assertTrue(group.b(second));
        assertFalse(first.d());

        group.dispose();
        assertTrue(group.d());
        assertTrue(first.d());
        assertTrue(second.d());

        Sub late = new Sub();
        assertFalse(group.b(late));
        assertTrue(late.d());
    }
}
