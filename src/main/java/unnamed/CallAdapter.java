/*
 * Adapts a ServiceCall into a caller-facing type T; the nested Factory chooses an adapter from a
 * method's return type, annotations and the RestClient.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface CallAdapter<R,T>
{
    Type responseType();

    T adapt(ServiceCall<R> call);

    public static abstract class Factory
    {
        public abstract CallAdapter<?, ?> createAdapter(Type returnType,Annotation[] annotations,RestClient restClient);
    }
}
