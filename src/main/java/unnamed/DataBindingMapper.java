/*
 * Maps layout resource ids to binding classes in two steps. A static SparseIntArray turns a layout
 * id into an index from 1 to 5. createBinding then checks the view's tag against that layout's
 * expected "layout/<name>_0" string before constructing the matching binding. getSubBinders
 * returns two further mappers in a new list on each call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

public class DataBindingMapper extends BindingMapper {

    /**
     * SparseIntArray.get returns 0 for a key that was never put, and both create methods treat an
     * index of 0 or less as "not a layout of this mapper" and return null.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(5);

    static {
        layoutIdMap.put(R.layout.fragment_dj_playlist, 1);
        layoutIdMap.put(R.layout.view_holder_music_artist, 2);
        layoutIdMap.put(R.layout.view_holder_music_news, 3);
        layoutIdMap.put(R.layout.view_holder_music_playlist, 4);
        layoutIdMap.put(R.layout.view_holder_section, 5);
    }

    @Override
    public List<BindingMapper> getSubBinders() {
        ArrayList<BindingMapper> result = new ArrayList<>(2);
        result.add(new DataBindingMapperImpl());
        result.add(new DataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding createBinding(BindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.view_holder_music_news maps to 3, so the view's tag must equal
        // "layout/view_holder_music_news_0". A layout id missing from the map yields 0, and null
        // is returned before the tag is ever read.
        int id = layoutIdMap.get(layoutId);
        if (id <= 0) {
            return null;
        }
        // A known layout whose view has no tag throws RuntimeException. A tag that is present but
        // different throws IllegalArgumentException with the received tag appended to the message.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the _0 tag variant of its own layout; any other variant of the
        // same layout is rejected as invalid.
        switch (id) {
            case 1: {
                if ("layout/fragment_dj_playlist_0".equals(tag)) {
                    return new FragmentDjPlaylistBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concatObject("The tag for fragment_dj_playlist is invalid. Received: ", tag));
            }
            case 2: {
                if ("layout/view_holder_music_artist_0".equals(tag)) {
                    return new ProfileItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concatObject("The tag for view_holder_music_artist is invalid. Received: ", tag));
            }
            case 3: {
                if ("layout/view_holder_music_news_0".equals(tag)) {
                    return new ViewHolderMusicNewsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concatObject("The tag for view_holder_music_news is invalid. Received: ", tag));
            }
            case 4: {
                if ("layout/view_holder_music_playlist_0".equals(tag)) {
                    return new ViewHolderMusicPlaylistBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concatObject("The tag for view_holder_music_playlist is invalid. Received: ", tag));
            }
            case 5: {
                if ("layout/view_holder_section_0".equals(tag)) {
                    return new ViewHolderSectionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concatObject("The tag for view_holder_section is invalid. Received: ", tag));
            }
        }
        // Reached only for an index with no case; every index put in the static block has one.
        return null;
    }

    @Override
    public ViewDataBinding createBindingFromViews(BindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int id = layoutIdMap.get(layoutId);
        if (id <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
