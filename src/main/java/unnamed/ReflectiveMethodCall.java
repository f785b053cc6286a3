/*
 * Kotlin function reference that passes arity, owner class, name, signature and flags to
 * FunctionReferenceImpl; the shorter constructor makes it unbound with NO_RECEIVER, and the longer
 * one takes an explicit bound receiver.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReferenceImpl;

public class ReflectiveMethodCall extends FunctionReferenceImpl {

    public ReflectiveMethodCall(int paramCount, Class ref, String name, String signature, int flags) {
        super(paramCount, CallableReference.NO_RECEIVER, ref, name, signature, flags);
    }

    public ReflectiveMethodCall(int paramCount, Object data, Class ref, String name, String signature, int flags) {
        super(paramCount, data, ref, name, signature, flags);
    }
}
