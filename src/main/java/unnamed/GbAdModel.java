/*
 * Each builder-style setter calls onMutation before it stores its value, so Epoxy can reject
 * changes to a model already added to a controller; the bind hooks then check that its state
 * stayed the same from adding through binding.
 */
package unnamed;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function1;

/**
 * List model for an in-house (GB) native ad row; the fields it binds are set by its factory.
 */
public class GbAdModel extends NativeAdBinder implements GeneratedModel<AdViewHolder> {

    public GbAdModel(int layoutRes, int themeResId, int mediaLayout) {
        super(layoutRes, themeResId, mediaLayout);
    }

    public GbAdModel ad(ExpiringItem ad) {
        // The check runs before the assignment, so a rejected change leaves the model untouched;
        // every setter below keeps this order.
        onMutation();
        this.advertisement = ad;
        return this;
    }

    public GbAdModel impressionListener(android.view.View.OnClickListener listener) {
        onMutation();
        this.clickListener = listener;
        return this;
    }

    public GbAdModel switchStateHandler(Function1 handler) {
        onMutation();
        this.selectionCallback = handler;
        return this;
    }

    public GbAdModel adConfig(AdStyle style) {
        onMutation();
        this.impressionTracker = style;
        return this;
    }

    public GbAdModel showAdsProviderIndicator(boolean show) {
        onMutation();
        this.loaded = show;
        return this;
    }

    @Override
    public AdViewHolder createNewHolder(ViewParent parent) {
        return new AdViewHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, AdViewHolder holder, int position) {
        // Throws with this message and the adapter position if the model's state differs from when
        // it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(AdViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
}
