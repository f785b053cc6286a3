/*
 * Shows navbar customization options as a radio-button list driven by a diffing list adapter. Each
 * row binds a SourceFlagKey: its enabled flag checks the radio button and its source supplies the
 * title and icon. Clicks on the row or on its radio button go to the result callback given at
 * construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.List;

public class NavbarCustomizeAdapter extends BaseListAdapter {

    public final ResultCallback<ToolbarAction> listener;

    public static class NavbarItemDiffCallback extends MyersDiff.ItemCallback {

        @Override
        public boolean areItemsTheSame(Object a, Object b) {
            SourceFlagKey item = (SourceFlagKey) a;
            SourceFlagKey newItem = (SourceFlagKey) b;
            // Rows count as the same item when their keys are equal.
            return item.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Object a, Object b) {
            SourceFlagKey item = (SourceFlagKey) a;
            SourceFlagKey newItem = (SourceFlagKey) b;
            // Contents count as unchanged only while both keys point to the same source object;
            // the enabled flag is not compared.
            return item.source == newItem.source;
        }

        @Override
        public Object getChangePayload(Object a, Object b) {
            SourceFlagKey item = (SourceFlagKey) a;
            // The new key is returned as the payload, but both bind paths ignore payloads and
            // rebind the full row.
            return (SourceFlagKey) b;
        }
    }

    public NavbarCustomizeAdapter(ResultCallback<ToolbarAction> resultCallback) {
        super(new NavbarItemDiffCallback());
        this.listener = resultCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = StringUtils.inflateLayout(viewGroup, R.layout.navbar_customize_item, viewGroup, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((RadioViewHolder) holder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        bindItem((RadioViewHolder) holder, i);
    }

    public void bindItem(RadioViewHolder viewHolder, int i) {
        SourceFlagKey item = (SourceFlagKey) differ.currentList.get(i);
        ResultCallback callback = listener;
        viewHolder.radioButton.setChecked(item.enabled);
        viewHolder.titleView.setText(item.source.titleResId);
        viewHolder.iconView.setImageResource(item.source.iconResId);
        if (item.source.hidden) {
            viewHolder.iconView.markHidden();
        }
        // One listener serves both the row and the radio button, so a tap on either reports the
        // same item.
        View.OnClickListener clickListener = v -> RadioViewHolder.onItemClick(callback, item, v);
        viewHolder.itemView.setOnClickListener(clickListener);
        viewHolder.radioButton.setOnClickListener(clickListener);
    }
}
