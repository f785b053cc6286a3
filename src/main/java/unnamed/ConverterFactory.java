/*
 * Picks body converters by target type. Request bodies whose raw type is RequestPayload are
 * returned unchanged. A response body is handed over raw, buffered and closed, or closed and
 * mapped to null or Kotlin's Unit. Returning null from either selector declines the type. The Unit
 * check is guarded so that a missing Kotlin runtime turns it off after the first failure.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import kotlin.Unit;

public final class ConverterFactory extends BodyConverter.Factory {

    /**
     * Cleared the first time Unit cannot be loaded, so later lookups skip the Kotlin check.
     */
    public boolean optionalTypesEnabled = true;

    @Override
    public BodyConverter<?, RequestPayload> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ApiClient retrofit) {
        // Tests the raw class, so a parameterised or subclass type of RequestPayload also gets the
        // pass-through converter.
        if (RequestPayload.class.isAssignableFrom(ConverterUtils.getRawType(type))) {
            return PassThroughConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public BodyConverter<ResponsePayload, ?> responseBodyConverter(Type type, Annotation[] annotations, ApiClient retrofit) {
        // This is an identity test, so only the exact ResponsePayload class matches and a subtype
        // ends up with null below.
        if (type ==  ResponsePayload.class) {
            // With StreamingBody the body is returned unread, leaving reading and closing to the
            // caller; without it the body is read fully and then closed.
            return ConverterUtils.isAnnotationPresent(annotations, StreamingBody.class)
                    ? RawPassThroughConverter.INSTANCE
                    : ReadAndCloseConverter.INSTANCE;
        }
        if (type == Void.class) {
            return CloseToNullConverter.INSTANCE;
        }
        // Referencing Unit.class can throw NoClassDefFoundError when Kotlin is absent; the flag is
        // then cleared and null is returned.
        if (this.optionalTypesEnabled) {
            try {
                if (type == Unit.class) {
                    return CloseToVoidConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                this.optionalTypesEnabled = false;
            }
        }
        return null;
    }

    /**
     * Chosen for Void responses: closes the body and yields null.
     */
    public static final class CloseToNullConverter implements BodyConverter<ResponsePayload, Void> {

        public static final CloseToNullConverter INSTANCE = new CloseToNullConverter();

        @Override
        public Void convert(ResponsePayload value) throws IOException {
            value.close();
            return null;
        }
    }

    /**
     * Chosen for Unit responses when the Kotlin runtime is present: closes the body and yields the
     * Unit singleton.
     */
    public static final class CloseToVoidConverter implements BodyConverter<ResponsePayload, Unit> {

        public static final CloseToVoidConverter INSTANCE = new CloseToVoidConverter();

        @Override
        public Unit convert(ResponsePayload value) throws IOException {
            value.close();
            return Unit.INSTANCE;
        }
    }

    public static final class PassThroughConverter implements BodyConverter<RequestPayload, RequestPayload> {

        public static final PassThroughConverter INSTANCE = new PassThroughConverter();

        @Override
        public RequestPayload convert(RequestPayload value) throws IOException {
            return value;
        }
    }

    public static final class ReadAndCloseConverter implements BodyConverter<ResponsePayload, ResponsePayload> {

        public static final ReadAndCloseConverter INSTANCE = new ReadAndCloseConverter();

        @Override
        public ResponsePayload convert(ResponsePayload value) throws IOException {
            try {
                // Copies the content into a ContentBody with the same length and type; the finally
                // block closes the original even when buffering throws.
                return new ContentBody(ConverterUtils.buffer(value), value.getLength(), value.getType());
            } finally {
                value.close();
            }
        }
    }

    public static final class RawPassThroughConverter implements BodyConverter<ResponsePayload, ResponsePayload> {

        public static final RawPassThroughConverter INSTANCE = new RawPassThroughConverter();

        @Override
        public ResponsePayload convert(ResponsePayload value) throws IOException {
            return value;
        }
    }

    /**
     * Calls toString on the value, so a null value throws NullPointerException.
     */
    public static final class ToStringConverter implements BodyConverter<Object, String> {

        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) throws IOException {
            return value.toString();
        }
    }
}
