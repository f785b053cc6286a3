package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class ModelGroup {

    public final SparseMap<ItemModel<?>> modelMap;
    public final ItemModel<?> singleModel;

    /**
     * The list always holds exactly one model, so singleModel is always set and modelMap is always
     * null.
     */
    public ModelGroup(@NonNull ItemModel<?> model) {
        List<? extends ItemModel<?>> models = Collections.singletonList(model);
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
            for (ItemModel<?> m : models) {
                modelMap.put(m.id, m);
            }
        }
    }

}
