package unnamed;

import java.util.List;

/**
 * Holds the old and new model lists with the diff between them.
 */
public class TabsState {
    public final ModelDiff.Result diffResult;
    public final List<? extends BaseModel<?>> leftModels;
    public final List<? extends BaseModel<?>> rightModels;

    public TabsState(List<? extends BaseModel<?>> leftModels, List<? extends BaseModel<?>> rightModels, ModelDiff.Result diffResult) {
        this.leftModels = leftModels;
        this.rightModels = rightModels;
        this.diffResult = diffResult;
    }
}
