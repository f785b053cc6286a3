/*
 * Checks ViewModelFactory4, which hands out KeyValueHolder instances kept in a ViewModelStore.
 * Each model gets a default key made from its canonical class name. A second provider over the
 * same owner returns the same instance. Storing a different class under an existing key clears the
 * old instance and replaces it. The second test shows that a KeyedFactory receives the requested
 * key, and that an anonymous class is refused with IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import org.junit.Test;

public class ViewModelFactory4Test {

    public static class First extends KeyValueHolder {
        public boolean clearedCalled;

        @Override
        public void onCleared() {
            clearedCalled = true;
        }
    }

    public static class Second extends KeyValueHolder {
    }

    /**
     * Builds any model by reflection through its no-argument constructor, which is why First and
     * Second are public static classes. A reflection failure becomes an AssertionError, so a
     * broken model fails the test at once.
     */
    static final ViewModelFactory4.Factory FACTORY = new ViewModelFactory4.Factory() {
        @Override
        public <T extends KeyValueHolder> T create2(Class<T> modelClass) {
            try {
                return modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    };

    @Test
    public void keepsOneModelPerKeyAndClearsAReplacedOne() {
        ViewModelStore store = new ViewModelStore();
        ViewModelStoreOwner owner = () -> store;
        ViewModelFactory4 provider = new ViewModelFactory4(owner, FACTORY);
        First first = provider.get(First.class);
        assertSame(first, provider.get(First.class));
        // A fresh provider over the same owner finds the instance already in the store, so the
        // models live in the store rather than in the provider.
        assertSame(first, new ViewModelFactory4(owner, FACTORY).get(First.class));

        // This key is the default-key prefix plus First's canonical name, the same key
        // get(First.class) used. Asking for Second under it therefore collides with First.
        Second second = provider.getOrCreate("androidx.lifecycle.ViewModelProvider.DefaultKey:"
                + First.class.getCanonicalName(), Second.class);
        assertTrue(first.clearedCalled);
        // The store still holds a single key, and the object under it is now second. A later
        // get(First.class) finds no First there and builds a new one.
        assertSame(second, store.get(store.keys().iterator().next()));
        assertNotSame(first, provider.get(First.class));
        assertEquals(1, store.keys().size());
    }

    @Test
    public void keyedFactoryGetsTheKeyAndAnonymousClassesAreRefused() {
        String[] seenKey = new String[1];
        ViewModelFactory4.KeyedFactory keyed = new ViewModelFactory4.KeyedFactory() {
            @Override
            public <T extends KeyValueHolder> T createWithKey(String key, Class<T> modelClass) {
                seenKey[0] = key;
                return FACTORY.create2(modelClass);
            }
        };
        ViewModelFactory4 provider = new ViewModelFactory4(new ViewModelStore(), keyed);
        provider.getOrCreate("k", Second.class);
        assertEquals("k", seenKey[0]);
        try {
            // An anonymous class has a null canonical name, so no default key can be formed for
            // it.
            provider.get(new KeyValueHolder() { }.getClass());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
