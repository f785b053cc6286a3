/*
 * Helper for a ModelController. It checks, by position, that each model in the adapter differ's
 * current list has not changed since it was added. It also records the controller a model stages
 * to.
 */
package unnamed;

import java.util.List;

public abstract class ModelControllerHelper<T extends ModelController> {
    public abstract void resetAutoModels();

    public void validateModelHashCodesHaveNotChanged(T controller) {
        List<ControllerModel<?>> models = controller.getAdapter().differ.currentList;

        ControllerModel<?> model;
        for (int i = 0; i < models.size(); ++i) {
            model = models.get(i);
            model.validateUnchanged("Model has changed since it was added to the controller.", i);
        }

    }

    public void setControllerToStageTo(ControllerModel<?> model, T controller) {
        model.stagingController = controller;
    }
}
