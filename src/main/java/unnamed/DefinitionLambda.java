package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two registration blocks. The arity field picks which block invoke runs, while
 * super always receives 1.
 */
public final class DefinitionLambda extends Lambda implements Function1 {
    public static final DefinitionLambda INSTANCE_0 = new DefinitionLambda(0);
    public static final DefinitionLambda INSTANCE_1 = new DefinitionLambda(1);
    public final int arity;

    public DefinitionLambda(int arity) {
        super(1);
        this.arity = arity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every provider registered in either block uses BindingScope.Single.
        BindingScope bindingScope = BindingScope.Single;
        switch (arity) {
            case 0:
                RequestConfig requestConfig = (RequestConfig) obj;
                Intrinsics.checkNotNullParameter(requestConfig, "$receiver");
                FilterRequest2 filterRequest = FilterRequest2.INSTANCE;
                Provider4 provider4 = new Provider4(null, null, Reflection.a(PermissionManager.class));
                provider4.definition = filterRequest;
                provider4.kind = bindingScope;
                // The options are copied from the receiver, so each provider inherits its
                // createdAtStart and override flags at registration time.
                PropertyValue propertyValue = provider4.options;
                propertyValue.createdAtStart = requestConfig.createdAtStart;
                propertyValue.override = requestConfig.override;
                requestConfig.listeners.add(provider4);
                return Unit.INSTANCE;
            case 1:
                RequestConfig requestConfig2 = (RequestConfig) obj;
                Intrinsics.checkNotNullParameter(requestConfig2, "$receiver");
                EmptyTransformer emptyTransformer = EmptyTransformer.INSTANCE;
                Provider4 provider42 = new Provider4(null, null, Reflection.a(ExecutorFactory2.class));
                provider42.definition = emptyTransformer;
                provider42.kind = bindingScope;
                PropertyValue propertyValue2 = provider42.options;
                propertyValue2.createdAtStart = requestConfig2.createdAtStart;
                propertyValue2.override = requestConfig2.override;
                requestConfig2.listeners.add(provider42);
                TimerRequest timerRequest = TimerRequest.INSTANCE;
                // Case 1 registers two providers, and they are added to listeners in this order.
                Provider4 provider43 = new Provider4(null, null, Reflection.a(ProviderSet.class));
                provider43.definition = timerRequest;
                provider43.kind = bindingScope;
                PropertyValue propertyValue3 = provider43.options;
                propertyValue3.createdAtStart = requestConfig2.createdAtStart;
                propertyValue3.override = requestConfig2.override;
                requestConfig2.listeners.add(provider43);
                return Unit.INSTANCE;
            default:
                // Any arity other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
