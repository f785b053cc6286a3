/*
 * Looks up or creates view-model objects in a ViewModelStore. get builds a default key from the
 * class's canonical name, and getOrCreate returns a stored instance of the requested class or has
 * the factory build one, stores it and returns it. A KeyedFactory receives the key, and its
 * keyless create2 always throws.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelFactory4 {

    public final Factory factory;
    public final ViewModelStore store;

    public interface Factory {
        <T extends KeyValueHolder> T create2(Class<T> disclosingClass);
    }

    public static class OnRequeryFactory {

    }

    public static abstract class KeyedFactory extends OnRequeryFactory implements Factory {
        @Override
        public <T extends KeyValueHolder> T create2(Class<T> modelClass) {
            // Keyed factories must be reached through createWithKey, which getOrCreate selects for
            // them.
            throw new UnsupportedOperationException("create(String, Class<?>) must be called on implementaions of KeyedFactory");
        }

        public abstract <T extends KeyValueHolder> T createWithKey(String contextObject, Class<T> modelClass);
    }

    public ViewModelFactory4(ViewModelStoreOwner owner, Factory factory2) {
        this(owner.getViewModelStore(), factory2);
    }

    public ViewModelFactory4(ViewModelStore store2, Factory factory2) {
        this.factory = factory2;
        this.store = store2;
    }

    public <T extends KeyValueHolder> T get(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no default key can be built for
        // them.
        if (canonicalName != null) {
            return getOrCreate("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public <T extends KeyValueHolder> T getOrCreate(String contextObject, Class<T> modelClass) {
        T t = (T) this.store.get(contextObject);
        // An object of another class under the same key fails this check and is replaced by a new
        // instance.
        if (modelClass.isInstance(t)) {
            return t;
        }
        if (this.factory instanceof KeyedFactory) {
            t = ((KeyedFactory) this.factory).createWithKey(contextObject, modelClass);
        } else {
            t = this.factory.create2(modelClass);
        }
        this.store.put(contextObject, t);
        return t;
    }
}
