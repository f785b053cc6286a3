package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts a value from one form to another, such as a response body to the object a call
 * returns.
 */
public interface BodyConverter<F, T> {
    T convert(F value) throws IOException;

    /** Makes converters for the types it knows; null for the others. */
    abstract class Factory {
        public BodyConverter<ResponsePayload, ?> responseBodyConverter(Type type, Annotation[] annotations, ApiClient retrofit) {
            return null;
        }

        public BodyConverter<?, RequestPayload> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, ApiClient retrofit) {
            return null;
        }
    }
}
