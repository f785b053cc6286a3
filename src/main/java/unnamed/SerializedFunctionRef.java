/*
 * A serializable callable reference that builds its real target lazily through the subclass's
 * createDelegate, caches it in a transient field and forwards call to it. Because the cache is
 * transient, a deserialized copy builds its target again on first use. getKotlinReflection gives a
 * PackageRef for top-level owners and a class reference otherwise; NoReceiver stays a single
 * instance across serialization.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class SerializedFunctionRef implements ReflectedCallable, Serializable {
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;
    public final Object receiver;
    /**
     * Transient, so it is null again after deserialization and is rebuilt by getOrCreateDelegate.
     */
    public transient ReflectedCallable cachedFunction;
    public final Class ownerClass;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    /**
     * With no owner class, getKotlinReflection returns null for objects built this way.
     */
    public SerializedFunctionRef() {
        this.receiver = NO_RECEIVER;
        this.ownerClass = null;
        this.name = null;
        this.signature = null;
        this.isTopLevel = false;
    }

    public SerializedFunctionRef(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract ReflectedCallable createDelegate();

    @Override
    public Object call(Object... args) {
        return getResolvedDelegate().call(args);
    }

    @Override
    public String getName() {
        return this.name;
    }

    public DeclarationContainer getKotlinReflection() {
        if (ownerClass == null) {
            return null;
        } else {
            return this.isTopLevel ? (DeclarationContainer) new PackageRef(ownerClass, "") : ReflectionSupport.classFor(ownerClass);
        }
    }

    /**
     * Caches the first delegate built and reuses it until the field is cleared, as happens after
     * deserialization.
     */
    public ReflectedCallable getOrCreateDelegate() {
        ReflectedCallable delegate = this.cachedFunction;
        if (delegate == null) {
            delegate = this.createDelegate();
            this.cachedFunction = delegate;
        }
        return delegate;
    }

    public ReflectedCallable getResolvedDelegate() {
        ReflectedCallable resolved = this.getOrCreateDelegate();
        // A createDelegate that returns this would make call recurse forever, so that case throws
        // ReflectionNotSupportedError instead.
        if (resolved == this)
            throw new ReflectionNotSupportedError();
        return resolved;
    }

    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        /**
         * Swaps every deserialized copy for INSTANCE, so identity checks against NO_RECEIVER still
         * hold.
         */
        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }

}
