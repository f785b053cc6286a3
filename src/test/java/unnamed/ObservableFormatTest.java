package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ObservableFormatTest {

    @Test
    public void getsRegisteredDefinitionBackByClassAndQualifier() {
        ObservableFormat scope = new ObservableFormat("root");
        BeanDefinition<?> single = new BeanDefinition<>(null, null, Reflection.a(SelectedCountryRepository.class));
        single.definition = DefaultModuleFactory.INSTANCE;
        single.kind = BindingScope.Single;
        scope.beanRegistry.save(single);
        BeanDefinition<?> factory = new BeanDefinition<>(new TestQualifier(), null, Reflection.a(SelectedCountryRepository.class));
        factory.definition = DefaultModuleFactory.INSTANCE;
        factory.kind = BindingScope.Factory;
        scope.beanRegistry.save(factory);

        Object first = scope.get(Reflection.a(SelectedCountryRepository.class), null, null);
        assertTrue(first instanceof SelectedCountryRepository);
        assertSame(first, scope.get(Reflection.a(SelectedCountryRepository.class), null, null));
        Object qualified = scope.get(Reflection.a(SelectedCountryRepository.class), new TestQualifier(), () -> new ArgsHolder2());
        assertNotSame(first, qualified);
        assertNotSame(qualified, scope.get(Reflection.a(SelectedCountryRepository.class), new TestQualifier(), null));
        try {
            scope.get(Reflection.a(String.class), null, null);
            fail("nothing is bound to String");
        } catch (IllegalStateException expected) {
        }
    }

    static final class TestQualifier implements Qualifier {
        @Override public boolean equals(Object o) { return o instanceof TestQualifier; }
        @Override public int hashCode() { return 1; }
        @Override public String toString() { return "test"; }
    }
}
