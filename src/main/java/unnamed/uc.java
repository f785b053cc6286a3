package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.opera.mini.pro.R;

/** The app's layouts with data bindings. */
public class uc extends tc {
    @Override
    public ViewDataBinding b(vc component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_dj_playlist) {
            return new FragmentDjPlaylistBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding c(vc component, View[] views, int layoutId) {
        return null;
    }
}
