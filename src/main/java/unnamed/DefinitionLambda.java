/*
 * Registers singleton bean definitions on a RequestConfig receiver as a Function1, choosing what
 * to register by the arity field rather than by its argument. Each branch builds a BeanDefinition
 * keyed by a Kotlin class, sets a shared object as its definition and BindingScope.Single as its
 * kind, copies the receiver's option flags, and appends the definition to the receiver's listeners
 * list.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DefinitionLambda extends Lambda implements Function1 {
    /**
     * The two shared instances select branch 0 and branch 1. The value passed to super(1) is the
     * lambda's Kotlin arity, which is one for both instances.
     */
    public static final DefinitionLambda INSTANCE_0 = new DefinitionLambda(0);
    public static final DefinitionLambda INSTANCE_1 = new DefinitionLambda(1);
    public final int arity;

    public DefinitionLambda(int arity) {
        super(1);
        this.arity = arity;
    }

    @Override
    public final Object invoke(Object obj) {
        BindingScope bindingScope = BindingScope.Single;
        switch (arity) {
            case 0:
                RequestConfig requestConfig = (RequestConfig) obj;
                // Fails fast with a Kotlin null-parameter exception if invoked with a null
                // receiver.
                Intrinsics.checkNotNullParameter(requestConfig, "$receiver");
                FilterRequest2 filterRequest = FilterRequest2.INSTANCE;
                BeanDefinition provider4 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(PermissionManager.class));
                provider4.definition = filterRequest;
                provider4.kind = bindingScope;
                // The options are copied from the receiver, so each provider inherits its
                // strictMode and lenient flags at registration time.
                DefinitionOptions propertyValue = provider4.options;
                propertyValue.strictMode = requestConfig.strictMode;
                propertyValue.lenient = requestConfig.lenient;
                requestConfig.listeners.add(provider4);
                return Unit.INSTANCE;
            // Branch 1 registers two definitions in order, ExecutorFactory2 then ProviderSet, and
            // each gets its own copy of the receiver's flags.
            case 1:
                RequestConfig requestConfig2 = (RequestConfig) obj;
                Intrinsics.checkNotNullParameter(requestConfig2, "$receiver");
                EmptyTransformer emptyTransformer = EmptyTransformer.INSTANCE;
                BeanDefinition provider42 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(ExecutorFactory2.class));
                provider42.definition = emptyTransformer;
                provider42.kind = bindingScope;
                DefinitionOptions propertyValue2 = provider42.options;
                propertyValue2.strictMode = requestConfig2.strictMode;
                propertyValue2.lenient = requestConfig2.lenient;
                requestConfig2.listeners.add(provider42);
                TimerRequest timerRequest = TimerRequest.INSTANCE;
                BeanDefinition provider43 = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(ProviderSet.class));
                provider43.definition = timerRequest;
                provider43.kind = bindingScope;
                DefinitionOptions propertyValue3 = provider43.options;
                propertyValue3.strictMode = requestConfig2.strictMode;
                propertyValue3.lenient = requestConfig2.lenient;
                requestConfig2.listeners.add(provider43);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
