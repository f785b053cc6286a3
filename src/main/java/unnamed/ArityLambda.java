package unnamed;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Continuation-backed lambda with a fixed arity.
 */
public abstract class ArityLambda extends ContinuationImpl implements FunctionBase<Object> {

    public final int arity;

    /**
     * Arity is fixed at construction and returned as is by getArity.
     */
    public ArityLambda(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        // When completion is set, the inherited rendering is used instead of the lambda rendering.
        if (completion != null) return super.toString();
        String rendered = Reflection.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "Reflection.renderLambdaToString(this)");
        return rendered;
    }
}
