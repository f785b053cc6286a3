package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class KoinAppTest {
    @Test
    public void startedContainerHandsDefinitionsItsScope() {
        RequestConfig module = CoroutineBuilders.createModule(true, true, (Function1<Object, Object>) receiver -> {
            BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SelectedCountryRepository.class));
            definition.definition = DefaultModuleFactory.INSTANCE;
            definition.kind = BindingScope.Single;
            ((RequestConfig) receiver).listeners.add(definition);
            return null;
        }, 3);
        assertFalse(module.strictMode || module.lenient);

        KoinApp app = new KoinApp(null);
        app.load(Collections.singletonList(module));
        new KoinStartTask(app).invoke();
        Object made = app.koin.rootScope.get(Reflection.getOrCreateKotlinClass(SelectedCountryRepository.class), null, null);
        assertTrue(made instanceof SelectedCountryRepository);
    }
}
