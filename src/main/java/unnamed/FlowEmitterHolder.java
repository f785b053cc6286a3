/*
 * Holds one shared Kotlin function value that calls AsyncEmitter.emit(value, continuation), so
 * code that expects a three-argument function can emit into any emitter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FlowEmitterHolder {
    public static final Function3<AsyncEmitter<Object>, Object, Continuation<? super Unit>, Object> EMITTER;

    static {
        // Function reference to AsyncEmitter.emit
        final class EmitReference extends FunctionReferenceImpl implements Function3 {
            /**
             * Arity 3 counts the receiver plus emit's two parameters; the name and JVM signature
             * identify the target method for reflection and reference equality.
             */
            public EmitReference() {
                super(3, AsyncEmitter.class, "emit",
                        "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
            }

            @Override
            public Object invoke(Object emitter, Object value, Object continuation) {
                return ((AsyncEmitter) emitter).emit(value, (Continuation) continuation);
            }
        }
        EmitReference reference = new EmitReference();
        EMITTER = (Function3) reference;
    }
}
