/*
 * Epoxy model that shows a Carousel inside a CarouselContainer created in code, filling it with a
 * list of child models and a padding. The fluent models and padding setters record each assignment
 * in assignedFlags and call onMutation, and addTo refuses a model missing either value. bind
 * applies both values to the container, the two-argument bind reapplies only what differs from the
 * previous model, and unbind clears the carousel. equals and hashCode compare models by value but
 * padding and the listeners only by whether they are null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

public class HostCarouselModel extends EpoxyModel<CarouselContainer> implements GeneratedModel<CarouselContainer>, CarouselModelBuilder {
    /**
     * Bit 0 records that models was set and bit 1 that padding was; addTo checks both.
     */
    public final BitSet assignedFlags = new BitSet(2);
    public List<? extends EpoxyModel<?>> models;
    public Carousel.Padding padding;
    public OnModelBoundListener<HostCarouselModel, CarouselContainer> boundListener;
    public OnModelUnboundListener<HostCarouselModel, CarouselContainer> unboundListener;
    public OnModelVisibilityChangedListener<HostCarouselModel, CarouselContainer> visibilityChangedListener;
    public OnModelVisibilityStateChangedListener<HostCarouselModel, CarouselContainer> visibilityStateChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Padding is checked before models, so a model missing both fails with the padding
        // message; both checks run only after super.addTo and addWithDebugValidation.
        if(!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setPadding");
        }

        if(!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setModel");
        }
    }

    @Override
    public HostCarouselModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Same as id(long) but typed as the builder interface for chaining.
     */
    public CarouselModelBuilder withId(long id) {
        super.id(id);
        return this;
    }

    public HostCarouselModel models(List<? extends EpoxyModel<?>> models) {
        assignedFlags.set(0);
        // onMutation comes before the assignment so Epoxy's mutation check can reject a change to
        // a model already added to a controller.
        onMutation();
        this.models = models;
        return this;
    }

    public HostCarouselModel padding(Carousel.Padding padding) {
        assignedFlags.set(1);
        onMutation();
        this.padding = padding;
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
            if((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else if(this.models != null ? !this.models.equals(that.models) : that.models != null) {
                return false;
            }

            // Two non-null paddings count as equal whatever their values; bind(item, previous)
            // uses the same rule.
            return (this.padding == null ? 1 : 0) == (that.padding == null ? 1 : 0);
        }
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        // The four listener slots each add 0, so listeners never affect the hash, which stays
        // consistent with equals comparing only their null-ness.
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

        // Own fields first, then EpoxyModel's description is appended.
        return builder.toString() + super.toString();
    }

    @Override
    public void bind(CarouselContainer item) {
        item.applyPadding(this.padding);
        item.bindModels(this.models);
    }

    @Override
    public void bind(CarouselContainer item, EpoxyModel<?> previousModel) {
        // A previous model of another type gives no basis for comparison, so everything is bound.
        if(!(previousModel instanceof HostCarouselModel)) {
            item.applyPadding(this.padding);
            item.bindModels(this.models);
            return;
        }

        HostCarouselModel previous = (HostCarouselModel) previousModel;
        // Padding is reapplied only when one side is null and the other is not; models are rebound
        // only when the lists differ by equals.
        if((this.padding == null ? 1 : 0) != (previous.padding == null ? 1 : 0)) {
            item.applyPadding(this.padding);
        }

        if(this.models != null ? !this.models.equals(previous.models) : previous.models != null) {
            item.bindModels(this.models);
        }
    }

    @Override
    public void unbind(CarouselContainer item) {
        // Drops the carousel's controller and adapter, so its views can be recycled.
        ((Carousel) item.getCachedView(ViewIds.carousel)).clear();
    }

    @Override
    public boolean shouldSaveViewState() {
        // Tells Epoxy to save the container's view state when it is unbound and restore it on
        // rebind, such as the carousel's scroll position.
        return true;
    }

    @Override
    public void onVisibilityChanged(float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, CarouselContainer view) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CarouselContainer view) {
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        // Built in code at wrap_content size, which is why getDefaultLayout can refuse to supply a
        // layout.
        FrameLayout carouselContainer = new CarouselContainer(viewGroup.getContext());
        carouselContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return carouselContainer;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Span size equals the total span count, so the carousel takes a full row in a grid.
        return totalSpanCount;
    }

    @Override
    public void handlePostBind(CarouselContainer carousel, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, carousel, position);
        }
        // Runs after the bound listener, so a listener that mutates the model is caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, CarouselContainer container, int position) {
        // Checks that nothing changed the model between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
