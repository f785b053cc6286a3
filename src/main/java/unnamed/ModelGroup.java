/*
 * Stores Epoxy models as a single singleModel or, when there are several, as a SparseMap keyed by
 * model id, leaving the other field null. The constructor wraps its one argument in a one-element
 * list, so only the singleModel branch runs and modelMap stays null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Collections;
import java.util.List;

public class ModelGroup {

    public final SparseMap<EpoxyModel<?>> modelMap;
    public final EpoxyModel<?> singleModel;

    public ModelGroup(@NonNull EpoxyModel<?> model) {
        List<? extends EpoxyModel<?>> models = Collections.singletonList(model);
        if (models.isEmpty()) {
            throw new IllegalStateException("Models must not be empty");
        }

        int size = models.size();
        if (size == 1) {
            singleModel = models.get(0);
            modelMap = null;
        } else {
            singleModel = null;
            modelMap = new SparseMap<>(size);
            for (EpoxyModel<?> m : models) {
                modelMap.put(m.id(), m);
            }
        }
    }

}
