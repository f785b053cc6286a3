/*
 * Casts the input and returns what its g call yields for NEW_MUTABLE_INSTANCE with two null
 * arguments.
 */
package unnamed;

public final class MutableInstanceFactory implements k34 {
    @Override
    public Object a(Object obj) {
        o24 message = (o24) obj;
        return message.g(o24.f.NEW_MUTABLE_INSTANCE, (Object) null, (Object) null);
    }
}
