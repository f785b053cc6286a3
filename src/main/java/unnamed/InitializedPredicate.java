package unnamed;

import com.airbnb.epoxy.EpoxyModel;
import kotlin.jvm.functions.Function0;

/**
 * Adds a model only while the given function answers true.
 */
public final class InitializedPredicate implements EpoxyModel.AddPredicate {
    public final Function0<Boolean> function;

    public InitializedPredicate(Function0<Boolean> function) {
        this.function = function;
    }

    @Override
    public boolean addIf() {
        return function.invoke();
    }
}
