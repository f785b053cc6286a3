package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.opera.android.startpage_v2.NestedScrollableHost;
import com.opera.mini.pro.R;

import java.util.HashMap;
import java.util.List;

public final class CarouselContainer extends NestedScrollableHost {

    public HashMap _$_findViewCache;

    public CarouselContainer(Context context) {
        super(context, null);
        // Only the context is checked here; the attribute set passed up is always null.
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout.inflate(context, R.layout.view_carousel, this);
    }

    /**
     * Memoizes findViewById per id, so later calls skip the view-tree search. A miss caches null
     * as well, and null is looked up again on each call.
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
        // A missing carousel view throws a NullPointerException instead of being skipped.
        EpoxyRecyclerView view = (Carousel) getCachedView(ViewIds.carousel);
        if (view == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(models, "models");
        // Reuse the current controller when it is a SimpleEpoxyController, otherwise install a new one.
        EpoxyController current = view.b_3;
        SimpleEpoxyController controller = (SimpleEpoxyController) (current instanceof SimpleEpoxyController ? current : null);
        if (controller == null) {
            controller = new SimpleEpoxyController();
            view.m(controller);
        }
        controller.setModels(models);
    }

    /**
     * Padding and the value passed to n come from the same source, so all five values share one
     * unit.
     */
    public final void applyPadding(Carousel.b paddingResource) {
        Intrinsics.checkNotNullParameter(paddingResource, "paddingResource");
        Carousel carousel = (Carousel) getCachedView(ViewIds.carousel);
        if (carousel == null) {
            throw null;
        }
        // A type other than PX, DP or RESOURCE leaves the padding unchanged.
        Carousel.b.a paddingType = paddingResource.f;
        if (paddingType == Carousel.b.a.PX) {
            carousel.setPadding(paddingResource.a_5, paddingResource.b_3, paddingResource.c, paddingResource.d);
            carousel.n(paddingResource.e);
        } else if (paddingType == Carousel.b.a.DP) {
            carousel.setPadding(carousel.i(paddingResource.a_5), carousel.i(paddingResource.b_3),
                    carousel.i(paddingResource.c), carousel.i(paddingResource.d));
            carousel.n(carousel.i(paddingResource.e));
        } else if (paddingType == Carousel.b.a.RESOURCE) {
            carousel.setPadding(carousel.l(paddingResource.a_5), carousel.l(paddingResource.b_3),
                    carousel.l(paddingResource.c), carousel.l(paddingResource.d));
            carousel.n(carousel.l(paddingResource.e));
        }
    }
}
