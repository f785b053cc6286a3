/*
 * Holds the radio button, title and icon views of a list row, each looked up once by id when the
 * holder is built, plus a click helper.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.RadioButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

public class RadioViewHolder extends RecyclerView.ViewHolder {
    public final RadioButton radioButton;
    public final StylingImageView iconView;
    public final TextView titleView;

    public RadioViewHolder(View view) {
        super(view);
        this.radioButton = (RadioButton) view.findViewById(R.id.radio_button);
        this.titleView = (TextView) view.findViewById(com.opera.mini.pro.R.id.text);
        this.iconView = (StylingImageView) view.findViewById(com.opera.mini.pro.R.id.icon);
    }

    /**
     * Forwards the option's source to the callback; the clicked view is not consulted.
     */
    public static void onItemClick(ResultCallback<ToolbarAction> callback, SourceFlagKey option, View view) {
        callback.onResult(option.source);
    }
}
