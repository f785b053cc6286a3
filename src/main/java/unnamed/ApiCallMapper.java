/*
 * Maps a response message to the result of its dynamicMethod call with code 4.
 */
package unnamed;

public final class ApiCallMapper implements Transformer {
    @Override
    public final Object transform(Object response) {
        return ((GeneratedMessage<?, ?>) response).dynamicMethod(4, null, null);
    }
}
