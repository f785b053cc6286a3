/*
 * Delivers either a typed result, or an error code with a message.
 */
package unnamed;

public interface ResultCallback4<T> {
    void onError(int code, String message);

    void onResult(T t);
}
