/*
 * Holds strictMode and lenient flags fixed at construction, plus listener and interceptor lists
 * that start empty; final fixes the list objects, not their contents.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestConfig {

    public final ArrayList<BeanDefinition<?>> listeners;
    public final boolean strictMode;
    public final boolean lenient;
    public final ArrayList<RequestInterceptor> interceptors;

    public RequestConfig(boolean strictMode, boolean lenient) {
        this.strictMode = strictMode;
        this.lenient = lenient;

        this.listeners = new ArrayList<>();
        this.interceptors = new ArrayList<>();
    }
}
