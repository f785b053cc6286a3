package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

/**
 * Speed dial tile for the plus button; like the sync button, only its glyph differs.
 */
public class PlusButtonViewHolder extends SpeedDialItem {

    public PlusButtonViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getTitleResId() {
        return R.string.glyph_speed_dial_plus_button;
    }
}
