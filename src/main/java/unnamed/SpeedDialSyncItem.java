/*
 * Speed dial item that changes only its title, using the glyph_speed_dial_sync_button string
 * resource.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

public class SpeedDialSyncItem extends SpeedDialItem {

    public SpeedDialSyncItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getTitleResId() {
        return R.string.glyph_speed_dial_sync_button;
    }
}
