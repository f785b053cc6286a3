package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyRecyclerView;

import java.util.BitSet;
import java.util.List;

public class HostCarouselModel extends yt implements eu, CarouselModelBuilder {
    public final BitSet assignedFlags = new BitSet(2);
    public List<? extends yt<?>> models;
    public Carousel.b padding;
    public nu<HostCarouselModel, CarouselContainer> boundListener;
    public pu<HostCarouselModel, CarouselContainer> unboundListener;
    public ru<HostCarouselModel, CarouselContainer> visibilityChangedListener;
    public qu<HostCarouselModel, CarouselContainer> visibilityStateChangedListener;

    @Override
    public void h(tt controller) {
        controller.addInternal(this);
        this.i(controller);
        if(!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setPadding");
        }

        if(!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setModel");
        }
    }

    @Override
    public yt q(long id) {
        super.q(id);
        return this;
    }

    public CarouselModelBuilder withId(long id) {
        super.q(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof HostCarouselModel)) {
            return false;
        } else if(!super.equals(o)) {
            return false;
        } else {
            HostCarouselModel that = (HostCarouselModel) o;
            if(1 != (that.boundListener == null ? 1 : 0)) {
                return false;
            } else if(1 != (that.unboundListener == null? 1 : 0)) {
                return false;
            } else if(1 != (that.visibilityChangedListener == null ? 1 : 0)) {
                return false;
            } else if(1 != (that.visibilityStateChangedListener == null ? 1 : 0)) {
                return false;
            } else if(this.models != null ? !this.models.equals(that.models) : that.models != null) {
                return false;
            }

            return (this.padding == null ? 1 : 0) == (that.padding == null ? 1 : 0);
        }
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        int oldListenerCode = ((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0);
        int modelsCode = (oldListenerCode * 31) + (this.models != null ? this.models.hashCode() : 0);
        return (modelsCode * 31) + (this.padding != null ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CarouselHostViewModel_{").append("model_List=").append(this.models);
        builder.append(", padding_Padding=").append(this.padding);
        builder.append("}");

        return builder.toString() + super.toString();
    }

    @Override
    public void j(Object item) {
        ((CarouselContainer) item).applyPadding(this.padding);
        ((CarouselContainer) item).bindModels(this.models);
    }

    @Override
    public void k(Object item, yt previousModel) {
        if(!(previousModel instanceof HostCarouselModel)) {
            ((CarouselContainer) item).applyPadding(this.padding);
            ((CarouselContainer) item).bindModels(this.models);
            return;
        }

        HostCarouselModel previous = (HostCarouselModel) previousModel;
        if((this.padding == null ? 1 : 0) != (previous.padding == null ? 1 : 0)) {
            ((CarouselContainer) item).applyPadding(this.padding);
        }

        if(this.models != null ? !this.models.equals(previous.models) : previous.models != null) {
            ((CarouselContainer) item).bindModels(this.models);
        }
    }

    @Override
    public void B(Object item) {
        EpoxyRecyclerView carousel = (Carousel) ((CarouselContainer) item).getCachedView(ViewIds.carousel);
        if(carousel.b_3 != null) {
            carousel.b_3.cancelPendingModelBuild();
        }

        carousel.b_3 = null;
        carousel.swapAdapter(null, true);
    }

    @Override
    public boolean A() {
        return true;
    }

    @Override
    public void y(float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, Object view) {
        CarouselContainer container = (CarouselContainer) view;
    }

    @Override
    public void z(int visibilityState, Object view) {
        CarouselContainer container = (CarouselContainer) view;
    }

    @Override
    public View m(ViewGroup viewGroup) {
        FrameLayout carouselContainer = new CarouselContainer(viewGroup.getContext());
        carouselContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));

        return carouselContainer;
    }

    @Override
    public int p() {
        return 0;
    }

    @Override
    public int n() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int o(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void a(Object object, int position) {
        CarouselContainer carousel = (CarouselContainer) object;
        C("The model was changed during the bind call.", position);
    }

    @Override
    public void d(bu holder, Object object, int position) {
        CarouselContainer container = (CarouselContainer) object;
        C("The model was changed between being added to the controller and being bound.", position);
    }
}
