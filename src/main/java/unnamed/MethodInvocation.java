/*
 * Pairs a reflected Method with its argument list and formats them as declaring class, method name
 * with empty parentheses, then the list.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation {

    public final Method method;

    public final List<?> parameters;

    public MethodInvocation(Method method, List<?> parameters) {
        this.method = method;
        // Wrapped in an unmodifiable view, so changes made later to the passed list still show
        // through.
        this.parameters = Collections.unmodifiableList(parameters);
    }

    @Override
    public String toString() {
        return String.format(
                "%s.%s() %s",
                method.getDeclaringClass().getName(), method.getName(), parameters
        );
    }
}
