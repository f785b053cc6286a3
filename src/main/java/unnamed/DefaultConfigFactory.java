package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Each call builds a new Gson with default policies and no registered adapters. Both arguments are
 * ignored.
 */
public final class DefaultConfigFactory extends Lambda implements TwoArgFunction {
    public final static DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    public DefaultConfigFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList<TypeAdapterFactory> factories = new ArrayList<>();
        ArrayList<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();

        // Registered factories go first in reverse order, then hierarchy factories in reverse
        // order. Both lists are empty here, so the combined list stays empty, with capacity for
        // three more.
        ArrayList<TypeAdapterFactory> list = new ArrayList<>(factories.size() + hierarchyFactories.size() + 3);
        list.addAll(factories);
        Collections.reverse(list);
        ArrayList<TypeAdapterFactory> hierarchyFactoriesReversed = new ArrayList<>(hierarchyFactories);
        Collections.reverse(hierarchyFactoriesReversed);
        list.addAll(hierarchyFactoriesReversed);

        return new Gson(excluder, fieldNamingPolicy, instanceCreators,
                false, false, false,
                true, false, false, false,
                longSerializationPolicy, null,
                2, 2,
                factories, hierarchyFactories, list);
    }

}
