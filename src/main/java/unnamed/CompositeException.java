package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Carries several errors that happened together (for example an error and the failure of the
 * callback that handled it) as one. Nested CompositeExceptions are flattened and an error given
 * twice is kept once; a null error stands as a NullPointerException.
 */
public final class CompositeException extends RuntimeException {
    public final List<Throwable> exceptions;

    public CompositeException(Throwable... exceptions) {
        this(exceptions == null ? Collections.singletonList((Throwable) null) : Arrays.asList(exceptions));
    }

    public CompositeException(Iterable<? extends Throwable> errors) {
        Set<Throwable> all = new LinkedHashSet<>();
        if (errors != null) {
            for (Throwable t : errors) {
                if (t instanceof CompositeException) {
                    all.addAll(((CompositeException) t).exceptions);
                } else if (t != null) {
                    all.add(t);
                } else {
                    all.add(new NullPointerException("Throwable was null!"));
                }
            }
        } else {
            all.add(new NullPointerException("errors was null"));
        }
        if (all.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        this.exceptions = Collections.unmodifiableList(new ArrayList<>(all));
    }

    @Override
    public String getMessage() {
        return exceptions.size() + " exceptions occurred. ";
    }
}
