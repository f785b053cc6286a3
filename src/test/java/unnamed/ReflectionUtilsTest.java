package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ReflectionUtilsTest {
    static class Base {
        private final String hidden = "secret";
    }

    static class Derived extends Base {
    }

    @Test
    public void readsPrivateFieldDeclaredInSuperclass() {
        assertEquals("secret", ReflectionUtils.getField(new Derived(), "hidden"));
        assertNull(ReflectionUtils.getField(new Derived(), "missing"));
    }

    @Test
    public void failedStaticCallGivesNull() {
        assertEquals("7", ReflectionUtils.invokeStaticQuietly("java.lang.String", "valueOf", new Class<?>[] {int.class}, 7));
        assertNull(ReflectionUtils.invokeStaticQuietly("no.such.Clazz", "get", new Class<?>[0]));
    }
}
