/*
 * Filter on the registry's file manager that applies to specs requiring the flag and treats false
 * as disabled.
 */
package unnamed;

import android.content.Context;

public class FlagFilter extends BooleanFilter {

    public FlagFilter(
            Context context,
            Settings2 settings) {
        super(ManagerRegistry.getInstance(
                context,
                settings
        ).fileManager);
    }

    @Override
    public boolean accepts(TaskSpec spec) {
        return spec.constraints.requiresFlag;
    }

    @Override
    public boolean isDisabled(Object value) {
        // The value must unbox as a Boolean.
        return !(boolean) value;
    }

}
