package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collections;

import org.junit.Test;

public class KoinAppTest {
    @Test
    public void modulesMadeWithDefaultsLoadIntoTheRootScope() {
        RequestConfig module = CoroutineBuilders.createModule(true, true, (Function1<Object, Object>) receiver -> {
            BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(String.class));
            definition.definition = (Function2<Scope, ParametersHolder, Object>) (s, p) -> "made";
            definition.kind = BindingScope.Single;
            ((RequestConfig) receiver).listeners.add(definition);
            return null;
        }, 3);
        assertFalse(module.strictMode || module.lenient);

        KoinApp app = new KoinApp(null);
        app.load(Collections.singletonList(module));
        assertEquals("made", app.koin.rootScope.get(Reflection.getOrCreateKotlinClass(String.class), null, null));
    }
}
