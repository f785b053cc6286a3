package unnamed;

public interface ValueOrErrorCallback {
    void onError(int code, String message);

    void onValue(Object value);
}
