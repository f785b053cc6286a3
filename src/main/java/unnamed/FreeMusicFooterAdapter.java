/*
 * List data holding exactly one free music footer section, built from the music player and host;
 * its view holder factory inflates the footer layout for that section's view type and returns null
 * for any other type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

import java.util.Collections;

public class FreeMusicFooterAdapter extends ItemListData {

    public FreeMusicFooterAdapter(FragmentHost host, MusicPlayer musicPlayer) {
        super(Collections.singletonList(
                new FreeMusicFooterSection(musicPlayer, host)
        ), (ViewGroup p, int type) -> {
            if (type == FreeMusicFooterSection.VIEW_TYPE) {
                final View layout_ = StringUtils.inflate(p, R.layout.free_music_footer_item_view, p, false);
                return new FreeMusicFooterViewHolder(layout_);
            }
            return null;
        }, null);
    }

}
