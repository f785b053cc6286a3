/*
 * Hosts a carousel inflated from a layout inside a nested-scroll host, and lets callers push Epoxy
 * models and padding into it. Both public methods find the carousel through a lazily built
 * id-to-view cache, so repeated calls skip findViewById once the view has been found.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.EpoxyModel;
import com.opera.android.startpage_v2.NestedScrollableHost;
import com.opera.mini.pro.R;

import java.util.HashMap;
import java.util.List;

public final class CarouselContainer extends NestedScrollableHost {

    public HashMap _$_findViewCache;

    public CarouselContainer(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout.inflate(context, R.layout.view_carousel, this);
    }

    /**
     * The map is created on first use. A missing view is stored as null, and since get then
     * returns null again, every later call repeats findViewById for that id.
     */
    public View getCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public final void bindModels(List<? extends EpoxyModel<?>> models) {
        Intrinsics.checkNotNullParameter(models, "models");
        EpoxyRecyclerView view = (Carousel) getCachedView(ViewIds.carousel);
        // A missing carousel ends in a NullPointerException from throw null.
        if (view == null) {
            throw null;
        }
        // Reuses the current controller when it is a SimpleEpoxyController, otherwise installs a new one.
        view.setModels(models);
    }

    public final void applyPadding(Carousel.Padding paddingResource) {
        Intrinsics.checkNotNullParameter(paddingResource, "paddingResource");
        Carousel carousel = (Carousel) getCachedView(ViewIds.carousel);
        if (carousel == null) {
            throw null;
        }
        // The item spacing is read in the same unit as the four paddings.
        carousel.setPadding(paddingResource);
    }
}
