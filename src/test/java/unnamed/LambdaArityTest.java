package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LambdaArityTest {
    @Test
    public void lambdasKeepTheirArityAndInvoke() {
        kotlin.jvm.functions.Function1<Object, Object> identity = IdentityFunction.INSTANCE;
        Object value = new Object();
        assertSame(value, identity.invoke(value));
        assertEquals(1, IdentityFunction.INSTANCE.getArity());
        assertEquals(2, EqualsFunction.INSTANCE.getArity());
        assertEquals(Boolean.TRUE, EqualsFunction.INSTANCE.invoke(null, null));
    }
}
