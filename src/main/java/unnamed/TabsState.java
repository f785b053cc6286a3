/*
 * Holds, in final fields, two lists of Epoxy models together with a DiffUtil result passed in
 * alongside them; it computes nothing itself.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

public class TabsState {
    public final DiffUtil.DiffResult diffResult;
    public final List<? extends EpoxyModel<?>> leftModels;
    public final List<? extends EpoxyModel<?>> rightModels;

    public TabsState(List<? extends EpoxyModel<?>> leftModels, List<? extends EpoxyModel<?>> rightModels, DiffUtil.DiffResult diffResult) {
        this.leftModels = leftModels;
        this.rightModels = rightModels;
        this.diffResult = diffResult;
    }
}
