/*
 * Builds a dependency-injection container in one constructor pass. It collects component
 * definitions, indexes them by the interfaces they provide, links each component to the components
 * its instance-injected dependencies resolve to, and rejects the graph if a topological sort
 * cannot visit every component. It then wraps every component in a provider that runs its factory
 * through createComponent, maps each singleton's interfaces to that provider, checks required
 * dependencies against those mappings, and groups non-singleton providers per interface into set
 * providers. getProvider and getSetProvider only read the maps filled here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The Dependency Injection container.
 */
public class ComponentRuntime extends ComponentContainer {
    /**
     * Returned by getSetProvider for interfaces that no non-singleton component provides, so
     * callers get an empty set rather than null.
     */
    public static final Provider2<Set<Object>> EMPTY_SET_PROVIDER = Collections::emptySet;

    /**
     * One provider per definition; classProviders reuses these provider objects and setProviders
     * wraps them.
     */
    public final Map<ComponentDefinition<?>, SingletonProvider2<?>> componentProviders = new HashMap<>();
    public final Map<Class<?>, SingletonProvider2<?>> classProviders = new HashMap<>();
    public final Map<Class<?>, SingletonProvider2<Set<?>>> setProviders = new HashMap<>();
    public final EventBus2 eventBus;

    public ComponentRuntime(
            Executor defaultExecutor,
            Iterable<ComponentRegistrar> componentRegistrars,
            ComponentDefinition<?>... components) {
        eventBus = new EventBus2(defaultExecutor);

        // Components we add in code are not part of registrars, so we have to manually add them
        ArrayList<ComponentDefinition<?>> allComponents = new ArrayList<>();
        // The event bus instance is itself registered as a component under three interfaces, so
        // other components can depend on it.
        allComponents.add(
                ComponentDefinition.of(
                        eventBus,
                        EventBus2.class,
                        EventBus3.class,
                        EventPublisher.class
                ));

        for (ComponentRegistrar registrar : componentRegistrars) {
            allComponents.addAll(registrar.getComponents());
        }

        for (ComponentDefinition<?> component : components) {
            if (component != null) {
                allComponents.add(component);
            }
        }

        // Preprocess components, deferring validation until all components
        // have been discovered and indexed.
        HashMap<Object, Set<ComponentNode>> resolvants = new HashMap<>(allComponents.size());
        for (ComponentDefinition<?> componentDefinition : allComponents) {
            ComponentNode component = new ComponentNode(componentDefinition);

            for (Class<?> resolvant : componentDefinition.getInterfaces()) {
                ClassKey classKey =
                        new ClassKey<>(resolvant, !componentDefinition.isSingleton());

                if (!resolvants.containsKey(classKey)) {
                    // Allows us to report all components which provide this resolvant.
                    resolvants.put(classKey, new HashSet<ComponentNode>());
                }
                Set<ComponentNode> components1 = resolvants.get(classKey);

                // A second provider is rejected only when the key's isExactMatch() is false; keys
                // for non-singletons are created with true, so several non-singleton components
                // may provide one interface while two singletons may not.
                if (!components1.isEmpty() && !classKey.isExactMatch()) {
                    throw new IllegalArgumentException(
                            String.format("Multiple components provide %s.", resolvant));
                }

                // A definition listing several interfaces adds the same ComponentNode to each set,
                // so later passes must deduplicate nodes.
                components1.add(component);
            }
        }

        // The map is built and indexed, begin processing dependencies.
        for (Set<ComponentNode> resolvantComponents : resolvants.values()) {
            for (ComponentNode node : resolvantComponents) {
                for (Dependency<?> dependency : node.getDependencyDefinition().getDependencies()) {

                    if (!dependency.injectsInstance()) {
                        // This isn't a direct dependency.
                        continue;
                    }

                    // If we don't have the dependency we can't link it to this component.
                    ClassKey key = new ClassKey<>(dependency.getClazz(), dependency.isExactMatch());
                    if (!resolvants.containsKey(key)) {
                        continue;
                    }

                    // Edges go both ways: the node records what it depends on and each provider
                    // records the node as a dependent, which the sort below consumes.
                    for (ComponentNode dependencyComponent : resolvants.get(key)) {
                        node.addDependency(dependencyComponent);
                        dependencyComponent.addDependent(node);
                    }
                }
            }
        }

        // Topological ordering via Kahn's algorithm.
        Set<ComponentNode> allNodes = new HashSet<>();
        // allNodes is a set, so a component reached through several interfaces is counted once in
        // the sort.
        for (Set<ComponentNode> componentSet : resolvants.values()) {
            allNodes.addAll(componentSet);
        }
        Set<ComponentNode> nodesWithNoIndegree = new HashSet<>();
        for (ComponentNode node : allNodes) {
            if (node.isRoot()) {
                // This node has no in-edges.
                nodesWithNoIndegree.add(node);
            }
        }
        int visitedNodeCount = 0;
        while (!nodesWithNoIndegree.isEmpty()) {
            // Each step takes any root, counts it, and removes it as a dependent from everything
            // it depends on; a node becomes a root once its last dependent is gone.
            ComponentNode node = nodesWithNoIndegree.iterator().next();
            nodesWithNoIndegree.remove(node);
            visitedNodeCount++;
            for (ComponentNode outNode : node.getDependencies()) {
                outNode.removeDependent(node);
                if (outNode.isRoot()) {
                    nodesWithNoIndegree.add(outNode);
                }
            }
        }

        // Fewer visited nodes than definitions means some nodes never lost all their dependents.
        // If A depends on B and B on A, neither becomes a root, only the event bus is visited, and
        // the count of 1 against 3 triggers the exception.
        if (visitedNodeCount != allComponents.size()) {
            ArrayList<ComponentDefinition<?>> cyclicDependencies = new ArrayList<>();
            for (ComponentNode node : allNodes) {
                // Only nodes still holding both dependents and dependencies are reported as part
                // of the cycle.
                if (!node.isRoot() && !node.getDependencies().isEmpty()) {
                    cyclicDependencies.add(node.getDependencyDefinition());
                }
            }
            throw new CircularDependencyException(cyclicDependencies);
        }

        // We've completed our indexing, start tying dependency objects to component objects.
        for (final ComponentDefinition<?> component : allComponents) {
            // The lambda defers each factory call, so no component is constructed during this
            // constructor.
            componentProviders.put(
                    component,
                    new SingletonProvider2<>(() -> createComponent(ComponentRuntime.this, component)));
        }

        for (Map.Entry<ComponentDefinition<?>, SingletonProvider2<?>> entry : componentProviders.entrySet()) {
            // Only singletons become reachable through getProvider; non-singletons are offered
            // solely through the set providers built below.
            if (!entry.getKey().isSingleton()) {
                continue;
            }

            SingletonProvider2<?> provider = entry.getValue();
            for (Class<?> resolvant : entry.getKey().getInterfaces()) {
                classProviders.put(resolvant, provider);
            }
        }

        // Direct dependency checks
        for (ComponentDefinition<?> component : componentProviders.keySet()) {
            for (Dependency<?> dependencyDefinition : component.getDependencies()) {
                if (!dependencyDefinition.isRequired()) {
                    continue;
                }

                // Required dependencies are checked only against singleton interfaces, so one
                // satisfied solely by a non-singleton component still raises
                // ErrorMessageException.
                boolean contains = classProviders.containsKey(dependencyDefinition.getClazz());
                if (!contains) {
                    throw new ErrorMessageException(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependencyDefinition.getClazz()));
                }
            }
        }

        Map<Class<?>, Set<SingletonProvider2<?>>> nonSingletonProviders = new HashMap<>();
        for (Map.Entry<ComponentDefinition<?>, SingletonProvider2<?>> componentSingletonProviderEntry :
                componentProviders.entrySet()) {
            if (componentSingletonProviderEntry.getKey().isSingleton()) {
                continue;
            }

            SingletonProvider2<?> provider = componentSingletonProviderEntry.getValue();
            for (Class<?> resolvant : componentSingletonProviderEntry.getKey().getInterfaces()) {
                if (!nonSingletonProviders.containsKey(resolvant)) {
                    nonSingletonProviders.put(resolvant, new HashSet<SingletonProvider2<?>>());
                }
                nonSingletonProviders.get(resolvant).add(provider);
            }
        }

        for (Map.Entry<Class<?>, Set<SingletonProvider2<?>>> entry : nonSingletonProviders.entrySet()) {
            final Set<SingletonProvider2<?>> value = entry.getValue();
            // Each set provider, when its lambda runs, collects one instance from every
            // non-singleton provider of the interface and returns them as an unmodifiable set.
            setProviders.put(
                    entry.getKey(),
                    new SingletonProvider2<>(
                            () -> {
                                Set<Object> modifiableSet = new HashSet<>();
                                for (SingletonProvider2<?> provider : value) {
                                    modifiableSet.add(provider.get());
                                }
                                return Collections.unmodifiableSet(modifiableSet);
                            }));
        }
    }

    /**
     * Each factory receives a context bound to its own definition and to this runtime.
     */
    public static Object createComponent(
            ComponentRuntime runtime, ComponentDefinition<?> component) {
        ComponentContext context = new ComponentContext(component, runtime);
        Object object = component.getFactory().create(context);

        return object;
    }

    @Override
    public <T> Provider2<T> getProvider(final Class<T> anInterface) {
        // A null interface is rejected; an interface without a singleton provider yields null.
        Logger5.requireNonNull(anInterface, "Null interface requested.");

        //noinspection unchecked
        return (Provider2<T>) classProviders.get(anInterface);
    }

    @Override
    public <T> Provider2<Set<T>> getSetProvider(Class<T> anInterface) {
        // The raw provider is returned unchecked; its elements are whatever the non-singleton
        // factories produced.
        SingletonProvider2 rawProvider = setProviders.get(anInterface);
        if (rawProvider != null) {
            return rawProvider;
        }

        return (Provider2<Set<T>>) (Provider2) EMPTY_SET_PROVIDER;
    }
}
