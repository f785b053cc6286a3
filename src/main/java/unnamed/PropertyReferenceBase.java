/*
 * Base for property references that compare, hash and print by owner reflection, name, signature
 * and bound receiver. equals matches another such reference field by field, and defers to the
 * resolved delegate when compared with any other KProperty.
 */
package unnamed;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyReferenceBase extends SerializedFunctionRef implements KProperty {
    public PropertyReferenceBase() {
    }

    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        // Bit 0 of flags becomes the boolean passed to the superclass: flags 3 gives true, flags 2
        // gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropertyReferenceBase) {
            SerializedFunctionRef propertyReferenceBase = (PropertyReferenceBase) obj;
            if (getKotlinReflection().equals(propertyReferenceBase.getKotlinReflection()) && name.equals(propertyReferenceBase.name) && signature.equals(propertyReferenceBase.signature) && Intrinsics.areEqual(receiver, propertyReferenceBase.receiver)) {
                return true;
            }
            return false;
        } else if (obj instanceof KProperty) {
            return obj.equals(getOrCreateDelegate());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Signature hash plus name hashed from a seed of the reflection hash times 31; receiver is
        // left out, which still keeps equal references hashing equal.
        return signature.hashCode() + StringUtils.hashWithSeed(name, getKotlinReflection().hashCode() * 31, 31);
    }

    @Override
    public ReflectedCallable getResolvedDelegate() {
        return (ReflectedCallable) (KProperty) super.getResolvedDelegate();
    }

    @Override
    public String toString() {
        // When the delegate resolves to this object itself the fallback text is used, for example
        // "property size (Kotlin reflection is not available)" for a property named size.
        ReflectedCallable orCreateDelegate = getOrCreateDelegate();
        if (orCreateDelegate != this) {
            return orCreateDelegate.toString();
        }
        return StringUtils.appendToString(StringUtils.newStringBuilder("property "), name, " (Kotlin reflection is not available)");
    }
}
