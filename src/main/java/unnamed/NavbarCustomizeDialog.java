/*
 * Builds a dialog listing toolbar actions for the user to pick one. The list holds each
 * ToolbarAction that has a title and that the ActionPolicy allows, each flagged by whether it is
 * the current choice. Tapping an item calls updateSelection through the adapter, which replaces
 * the choice and resubmits the list. OK reports the choice to the ResultCallback only if it
 * differs from the one the dialog opened with, and any button dismisses.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.List;

public class NavbarCustomizeDialog extends AlertDialogBuilder implements
        AlertDialogBuilder.ContentCallback, DialogInterface.OnClickListener {

    public NavbarCustomizeAdapter adapter;
    public final ActionPolicy availabilityChecker;
    public final ResultCallback<ToolbarAction> selectionListener;
    public final ToolbarAction initialSelection;
    public ToolbarAction selected;

    public NavbarCustomizeDialog(Context context, ToolbarAction selected,
                                 ResultCallback<ToolbarAction> selectionListener,
                                 ActionPolicy availabilityChecker) {
        super(context);
        this.selectionListener = selectionListener;
        this.selected = selected;
        this.initialSelection = selected;
        this.availabilityChecker = availabilityChecker;
        // The adapter calls updateSelection with the tapped action.
        adapter = new NavbarCustomizeAdapter(this::updateSelection);
        setContentCallback(this);
    }

    @Override
    public void inflateContent(AlertDialogBuilder builder, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(
                R.layout.customize_navbar_dialog, container);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(
          new LinearLayoutManager(container.getContext()));
        builder.setPositiveButton(R.string.ok_button, this);
        String cancel = builder.getContext().getString(R.string.cancel_button);
        // Cancel sits in the neutral slot but shares this onClick, which only dismisses for any
        // non-positive button.
        builder.neutralSlot.setLabelAndListener(cancel, this);
        builder.setTitle(R.string.change_button);
        recyclerView.setAdapter(adapter);
        ((BaseListAdapter) adapter).differ
          .submitList(buildItems(selected));
    }

    public final List<SourceFlagKey> buildItems(ToolbarAction selectedAction) {
      // Filtering keeps ToolbarAction.values() order, and only the action equal to selectedAction
      // is marked selected.
      return AppUtils.mapAll(
        AppUtils.filterList(
          Arrays.asList(ToolbarAction.values()),
          toolbarAction -> toolbarAction.hasTitle
            && availabilityChecker.isAllowed(toolbarAction)),
        action -> new SourceFlagKey(action, action.equals(selectedAction)));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Comparison is against the initial choice, so reselecting the original action sends
            // nothing.
            if (selected != initialSelection) {
                selectionListener.onResult(selected);
            }
        }
        dialog.dismiss();
    }

    public void updateSelection(ToolbarAction selectedAction) {
        // The list is rebuilt with the new choice marked and handed to the adapter's differ.
        selected = selectedAction;
        ((BaseListAdapter) adapter).differ.submitList(buildItems(selectedAction));
    }
}
