/*
 * Turns an arbitrary lifecycle observer into a LifecycleEventObserver. lifecycleObserverFor keeps
 * or wraps observers that already implement the event or default interfaces, and otherwise asks
 * getObserverKind whether the class can be served by generated adapters. getObserverKind looks for
 * a generated adapter class named after the observer, then for annotated methods, then recurses
 * through observer superclasses and interfaces, storing its answers in three static caches that
 * later calls read before any reflection. activate and deactivate are empty hooks for list
 * sources.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.DefaultLifecycleObserverAdapter;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycling;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleHelper {

    /**
     * Observer kinds stored in observerKindCache; a class that generated adapters cannot fully
     * cover ends up as REFLECTIVE_CALLBACKS.
     */
    private static final int GENERATED_ADAPTERS = 2;
    private static final int REFLECTIVE_CALLBACKS = 1;

    /**
     * Kind per class, written on every path that returns from getObserverKind, so each class is
     * inspected once.
     */
    public static Map<Class<?>, Integer> observerKindCache = new HashMap<>();
    /**
     * Adapter constructors per class whose kind is GENERATED_ADAPTERS; a class without its own
     * adapter takes the lists of its observer superclass and interfaces.
     */
    public static Map<Class<?>, List<Constructor<? extends GeneratedAdapter>>> constructorCache = new HashMap<>();
    /**
     * Whether a class declares any OnLifecycleEvent method.
     */
    public static Map<Class<?>, Boolean> lifecycleMethodsCache = new HashMap<>();

    public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter> constructor,
                                                  Object observer) {
        // Each reflective failure is rethrown unchecked, so lifecycleObserverFor never returns a
        // half-built observer.
        try {
            return constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static String adapterClassName(String className) {
        // Example: Outer.Inner becomes Outer_Inner_LifecycleAdapter.
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    public static int getObserverKind(Class<?> klass) {
        Integer kind = observerKindCache.get(klass);
        if (kind != null) {
            return kind;
        }
        int result = REFLECTIVE_CALLBACKS;
        // Classes with no canonical name, such as anonymous ones, skip every lookup and stay
        // REFLECTIVE_CALLBACKS.
        if (klass.getCanonicalName() != null) {
            List<Constructor<? extends GeneratedAdapter>> constructors = null;
            Constructor<? extends GeneratedAdapter> constructor;
            try {
                Package pkg = klass.getPackage();
                String name = klass.getCanonicalName();
                String packageName = pkg != null ? pkg.getName() : "";
                // Example: com.example.Outer.Inner in package com.example leaves Outer.Inner,
                // which becomes com.example.Outer_Inner_LifecycleAdapter; in the unnamed package
                // the name is used whole.
                if (!packageName.isEmpty()) {
                    name = name.substring(packageName.length() + 1);
                }
                String adapterName = adapterClassName(name);
                if (!packageName.isEmpty()) {
                    adapterName = packageName + "." + adapterName;
                }
                @SuppressWarnings("unchecked")
                Class<? extends GeneratedAdapter> classType = (Class<? extends GeneratedAdapter>) Class.forName(adapterName);
                // The adapter must declare a constructor taking exactly the observer's class; if
                // the adapter class exists without one, a RuntimeException is thrown instead of
                // falling back.
                constructor = classType.getDeclaredConstructor(klass);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                // A missing generated class is the ordinary case and leads to the method scan
                // below.
                constructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            if (constructor != null) {
                constructorCache.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(
                        constructor));
                result = GENERATED_ADAPTERS;
            } else {
                Boolean cached = lifecycleMethodsCache.get(klass);
                boolean hasLifecycleMethods;
                if (cached == null) {
                    Method[] methods;
                    try {
                        methods = klass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    hasLifecycleMethods = false;
                    for (Method method : methods) {
                        // One annotated method is enough to choose reflective callbacks.
                        if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                            lifecycleMethodsCache.put(klass, Boolean.TRUE);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }
                    if (!hasLifecycleMethods) {
                        lifecycleMethodsCache.put(klass, Boolean.FALSE);
                    }
                } else {
                    hasLifecycleMethods = cached;
                }

                // With no annotated methods of its own, the class can still use generated adapters
                // if every observer supertype does.
                if (!hasLifecycleMethods) {
                    Class<?> superclass = klass.getSuperclass();
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        // One reflective supertype makes the whole class reflective, cached before
                        // returning.
                        if (getObserverKind(superclass) == REFLECTIVE_CALLBACKS) {
                            observerKindCache.put(klass, REFLECTIVE_CALLBACKS);
                            return REFLECTIVE_CALLBACKS;
                        }
                        // Copied so that adding the interfaces' constructors does not change the
                        // superclass's cached list, which exists because the superclass was just
                        // found to be GENERATED_ADAPTERS.
                        constructors = new ArrayList<>(constructorCache.get(superclass));
                    }

                    for (Class<?> intrface : klass.getInterfaces()) {
                        // Interfaces that are not lifecycle observers contribute nothing.
                        if (intrface == null || !LifecycleObserver.class.isAssignableFrom(intrface)) {
                            continue;
                        }
                        if (getObserverKind(intrface) == REFLECTIVE_CALLBACKS) {
                            observerKindCache.put(klass, REFLECTIVE_CALLBACKS);
                            return REFLECTIVE_CALLBACKS;
                        }
                        if (constructors == null) {
                            constructors = new ArrayList<>();
                        }
                        constructors.addAll(constructorCache.get(intrface));
                    }

                    // constructors stays null when there is no observer supertype, and the kind
                    // then remains REFLECTIVE_CALLBACKS.
                    if (constructors != null) {
                        constructorCache.put(klass, constructors);
                        result = GENERATED_ADAPTERS;
                    }
                }
            }
        }
        observerKindCache.put(klass, result);
        return result;
    }

    /**
     * Order matters: a DefaultLifecycleObserver is wrapped (together with its LifecycleEventObserver side, if any), a
     * plain LifecycleEventObserver is returned as it is, and only other objects are looked up by class.
     */
    public static LifecycleEventObserver lifecycleObserverFor(Object observer) {
        boolean isGeneric = observer instanceof LifecycleEventObserver;
        boolean isFull = observer instanceof DefaultLifecycleObserver;
        if (isGeneric && isFull) {
            return new DefaultLifecycleObserverAdapter((DefaultLifecycleObserver) observer, (LifecycleEventObserver) observer);
        }
        if (isFull) {
            return new DefaultLifecycleObserverAdapter((DefaultLifecycleObserver) observer, null);
        }
        if (isGeneric) {
            return (LifecycleEventObserver) observer;
        }
        Class<?> klass = observer.getClass();
        if (getObserverKind(klass) == GENERATED_ADAPTERS) {
            List<Constructor<? extends GeneratedAdapter>> constructors = constructorCache.get(klass);
            // A single adapter is wrapped alone; several, gathered from a superclass and
            // interfaces, are wrapped together in one composite observer.
            if (constructors.size() == 1) {
                Constructor<? extends GeneratedAdapter> constructor = constructors.get(0);
                return new SingleGeneratedAdapterObserver(createAdapter(constructor, observer));
            }
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int index = 0; index < constructors.size(); index++) {
                adapters[index] = createAdapter(constructors.get(index), observer);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        // Observers of the reflective kind are handed to the library's own Lifecycling.
        return Lifecycling.lifecycleEventObserver(observer);
    }

    /**
     * What a list source does when it is activated or deactivated, unless it does more: nothing.
     */
    public static void activate(ChildSource source) {
    }

    /**
     * Same as activate: nothing happens on deactivation.
     */
    public static void deactivate(ChildSource source) {
    }
}
