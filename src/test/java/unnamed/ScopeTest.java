package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ScopeTest {
    static BeanDefinition<Object> define(Scope scope, BindingScope kind, boolean lenient) {
        BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Object.class));
        definition.definition = (Function2<Scope, ParametersHolder, Object>) (s, p) -> new Object();
        definition.kind = kind;
        definition.options.lenient = lenient;
        scope.beanRegistry.save(definition);
        return definition;
    }

    @Test
    public void singlesAreKeptFactoriesMadeAnewAndOnlyLenientDefinitionsReplace() {
        Scope scope = new Scope("root");
        define(scope, BindingScope.Single, false);
        Object single = scope.get(Reflection.getOrCreateKotlinClass(Object.class), null, null);
        assertSame(single, scope.get(Reflection.getOrCreateKotlinClass(Object.class), null, null));

        assertThrows(IllegalStateException.class, () -> define(scope, BindingScope.Factory, false));
        define(scope, BindingScope.Factory, true);
        assertNotSame(scope.get(Reflection.getOrCreateKotlinClass(Object.class), null, null),
                scope.get(Reflection.getOrCreateKotlinClass(Object.class), null, null));
    }
}
