/*
 * Base for one-receiver property references. invoke delegates to get. createDelegate registers
 * this reference through Reflection.property1 and returns itself. getGetter comes from the
 * resolved delegate cast to PropertyAccessor.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends PropertyReferenceBase implements PropertyAccessor {
    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ReflectedCallable createDelegate() {
        Reflection.property1(this);
        return this;
    }

    @Override
    public Object invoke(Object value) {
        return this.get(value);
    }

    @Override
    public PropertyAccessor.Accessor getGetter() {
        return ((PropertyAccessor)this.getResolvedDelegate()).getGetter();
    }
}
