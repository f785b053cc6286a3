/*
 * Epoxy model over NativeAdBinder5 that creates NewsAdViewHolder holders and passes bind and
 * visibility-state calls to the base class. Around each bind it checks that the model was not
 * changed after being added to a controller. Equality and hashing cover the base model's state,
 * the advertisement, both tracker fields and the loaded flag. Listeners and callbacks count only
 * by whether they are set, so models that differ only in listener objects are equal.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class AdxModel extends NativeAdBinder5 implements GeneratedModel<NewsAdViewHolder> {
    public OnModelBoundListener<AdxModel, NewsAdViewHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<AdxModel, NewsAdViewHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<AdxModel, NewsAdViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<AdxModel, NewsAdViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    public AdxModel(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public void bind(NewsAdViewHolder holder) {
        super.bind(holder);
    }

    @Override
    public NewsAdViewHolder createNewHolder(ViewParent parent) {
        // The parent is not used; each holder starts empty and Epoxy fills it when it binds the
        // view.
        return new NewsAdViewHolder();
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, NewsAdViewHolder holder) {
    }

    @Override
    public void onVisibilityStateChanged(int i, NewsAdViewHolder holder) {
        super.onVisibilityStateChanged(i, holder);
    }

    /**
     * Epoxy turns the char sequence into the model's long id, so equal keys give equal ids.
     */
    public AdxModel setKey(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public void handlePostBind(NewsAdViewHolder newsAdViewHolder, int i) {
        // Epoxy throws here if a property changed while bind ran, comparing against the state
        // taken when the model was added at position i.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, NewsAdViewHolder newsAdViewHolder, int i) {
        // The same check before binding catches changes made between addTo and bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdxModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AdxModel adxModel = (AdxModel) obj;
        // Listeners count only by presence, on both models.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (adxModel.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (adxModel.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (adxModel.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (adxModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // The advertisement and both tracker fields compare with their own equals, and two nulls
        // count as equal.
        ExpiringItem advertisement = this.advertisement;
        if (advertisement == null ? adxModel.advertisement != null : !advertisement.equals(adxModel.advertisement)) {
            return false;
        }
        AdStyle adStyle = this.impressionTracker;
        if (adStyle == null ? adxModel.impressionTracker != null : !adStyle.equals(adxModel.impressionTracker)) {
            return false;
        }
        ClickTracker type = this.clickTracker;
        if (type == null ? adxModel.clickTracker != null : !type.equals(adxModel.clickTracker)) {
            return false;
        }
        if (this.loaded != adxModel.loaded) {
            return false;
        }
        // The click listener and selection callback also compare by presence alone, never by
        // identity.
        if ((this.clickListener == null) != (adxModel.clickListener == null)) {
            return false;
        }
        return (this.selectionCallback == null) == (adxModel.selectionCallback == null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // addWithDebugValidation adds the model and lets Epoxy record its state, which the pre-
        // and post-bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        ExpiringItem advertisement = this.advertisement;
        // The four zero terms keep the listeners out of the hash; since equals only checks their
        // presence, equal models still hash alike. With every field null or false the result is
        // super.hashCode() times 31 to the tenth power, with int wraparound.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (advertisement != null ? advertisement.hashCode() : 0)) * 31;
        AdStyle adStyle = this.impressionTracker;
        int hashCode3 = (hashCode2 + (adStyle != null ? adStyle.hashCode() : 0)) * 31;
        ClickTracker type = this.clickTracker;
        return (((hashCode3 + (type != null ? type.hashCode() : 0)) * 31 + (this.loaded ? 1 : 0)) * 31
                + (this.clickListener != null ? 1 : 0)) * 31 + (this.selectionCallback != null ? 1 : 0);
    }

    @Override
    public AdxModel id(long j) {
        // Overridden only to return AdxModel, so calls can be chained.
        super.id(j);
        return this;
    }

    @Override
    public String toString() {
        // The selection callback is omitted from the text, and the base model's text follows the
        // closing brace.
        return StringUtils.newBuilder("AdxModel_{advertisement=").append(this.advertisement).append(", adStyle=").append(this.impressionTracker)
                .append(", type=").append(this.clickTracker).append(", hasIndicator=").append(this.loaded)
                .append(", onExtraClickListener=").append(this.clickListener).append("}")
                .append(super.toString()).toString();
    }
}
