/*
 * Singleton function that casts its input to a List, runs ListChecks.check on it and returns the
 * same list.
 */
package unnamed;

import java.util.List;

public final class ListCheckFunction implements ApplyFunction {
    public static final ListCheckFunction INSTANCE = new ListCheckFunction();

    private ListCheckFunction() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        ListChecks.check(list);
        return list;
    }
}
