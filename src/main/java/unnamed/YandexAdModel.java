/*
 * Epoxy model for a native ad item, written in the shape of an Epoxy generated model. Setters call
 * onMutation before changing a field and return this for chaining. addTo registers the model for
 * debug validation, and the bind hooks check that it has not changed since it was added. equals
 * and hashCode feed Epoxy's diffing and those checks. bindHolder prepares a holder: it installs
 * extra-click listeners, inflates the ad layout into a stub once, and then clears both images and
 * the container and call-to-action click listeners.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.mini.pro.R;

public class YandexAdModel extends NativeAdViewItem implements GeneratedModel<NativeAdViewHolder3> {
    /**
     * Called by handlePostBind with the bound position. In this class the other three listener
     * fields take part only in equals, by whether they are set.
     */
    public OnModelBoundListener<YandexAdModel, NativeAdViewHolder3> boundListener;
    public OnModelVisibilityStateChangedListener<YandexAdModel, NativeAdViewHolder3> visibilityListener;
    public OnModelUnboundListener<YandexAdModel, NativeAdViewHolder3> attachListener;
    public OnModelVisibilityChangedListener<YandexAdModel, NativeAdViewHolder3> detachListener;

    public YandexAdModel(int layoutResId, int styleId, int typeId) {
        super(layoutResId, styleId, typeId);
    }

    /**
     * The parent view is not used.
     */
    @Override
    public NativeAdViewHolder3 createNewHolder(ViewParent parent) {
        return new NativeAdViewHolder3();
    }

    /**
     * Visibility fraction updates are ignored.
     */
    @Override
    public void onVisibilityChanged(float heightFraction, float widthFraction, int height, int width, NativeAdViewHolder3 holder) {
    }

    @Override
    public void onVisibilityStateChanged(int state, NativeAdViewHolder3 holder) {
        super.onVisibilityStateChanged(state, holder);
    }

    /**
     * Sets the model id from the given text through super.id(CharSequence).
     */
    public YandexAdModel title(CharSequence cs) {
        super.id(cs);
        return this;
    }

    /**
     * Each setter below calls onMutation first, so if Epoxy's mutation check throws, the field is
     * left unchanged.
     */
    public YandexAdModel advertisement(ExpiringItem advertisement) {
        onMutation();
        this.advertisement = advertisement;
        return this;
    }

    /**
     * The style is stored in impressionTracker and the type in clickTracker, and toString prints
     * them under these setter names.
     */
    public YandexAdModel adStyle(AdStyle adStyle) {
        onMutation();
        this.impressionTracker = adStyle;
        return this;
    }

    public YandexAdModel type(ClickTracker type) {
        onMutation();
        this.clickTracker = type;
        return this;
    }

    /**
     * In hashCode, clickListener and selectionCallback each count 1 when set and 0 when null,
     * whatever the listener is.
     */
    public YandexAdModel onExtraClickListener(View.OnClickListener listener) {
        onMutation();
        this.clickListener = listener;
        return this;
    }

    public YandexAdModel onLoadListener(Function1 listener) {
        onMutation();
        this.selectionCallback = listener;
        return this;
    }

    /**
     * Steps run in this order: an extra-click listener on the icon, layout inflation, an
     * extra-click listener on the content view, and then clearing of images and click listeners.
     */
    public void bindHolder(NativeAdViewHolder3 holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getAdResources().getDimensionPixelSize(R.dimen.ad_source_icon_size);
        ExtraClickImageView iconView = holder.getIconImageView();
        if (iconView != null) {
            iconView.setExtraClickListener(new ExtraClickListener(iconView, null));
        }
        int layoutId = getLayoutResId();
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A ViewStub leaves the hierarchy once it is inflated, so later binds of the same holder
        // find no stub and skip inflation.
        ViewStub viewStub = (ViewStub) holder.getContainerView().findViewById(R.id.ad_content_stub);
        if (viewStub != null) {
            viewStub.setLayoutResource(layoutId);
            viewStub.inflate();
        }
        View view = holder.getContentView();
        // The content view gets the extra-click listener only when it is an ExtraClickImageView;
        // any other view type is skipped.
        if (!(view instanceof ExtraClickImageView)) {
            view = null;
        }
        ExtraClickImageView extraClickImageView = (ExtraClickImageView) view;
        if (extraClickImageView != null) {
            extraClickImageView.setExtraClickListener(new ExtraClickListener(extraClickImageView, null));
            extraClickImageView.allowLayoutSuppress = true;
        }
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The icon is assigned as an AsyncImageView, so ExtraClickImageView is an AsyncImageView
        // and both images clear the same way.
        AsyncImageView icon = holder.getIconImageView();
        if (icon != null) {
            icon.clearImage();
        }
        View imageView = holder.getContentView();
        AsyncImageView image = (ExtraClickImageView) (!(imageView instanceof ExtraClickImageView) ? null : imageView);
        if (image != null) {
            image.clearImage();
        }
        holder.getContainerView().setOnClickListener(null);
        // The call-to-action button must not be null here, or this call throws.
        holder.getCallToActionButton().setOnClickListener(null);
    }

    @Override
    public void handlePostBind(NativeAdViewHolder3 holder, int position) {
        // The bound listener, if any, runs first; the model is then checked for changes made
        // during binding.
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder bindings, NativeAdViewHolder3 holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The four listeners are compared only by whether they are set. The two callbacks are compared only by whether they
     * are null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof YandexAdModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        YandexAdModel that = (YandexAdModel) obj;
        // Listeners count only by whether they are set, on both models.
        if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if ((this.attachListener == null) != (that.attachListener == null)) {
            return false;
        }
        if ((this.detachListener == null) != (that.detachListener == null)) {
            return false;
        }
        // The data fields are compared null-safely: two nulls match, while null against non-null
        // does not.
        ExpiringItem expiringItem = this.advertisement;
        if (expiringItem != null ? !expiringItem.equals(that.advertisement) : that.advertisement != null) {
            return false;
        }
        AdStyle adStyle = this.impressionTracker;
        if (adStyle != null ? !adStyle.equals(that.impressionTracker) : that.impressionTracker != null) {
            return false;
        }
        ClickTracker clickTracker = this.clickTracker;
        if (clickTracker != null ? !clickTracker.equals(that.clickTracker) : that.clickTracker != null) {
            return false;
        }
        // loaded is compared directly; toString prints it as hasIndicator.
        if (this.loaded != that.loaded) {
            return false;
        }
        if ((this.clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return (this.selectionCallback == null) == (that.selectionCallback == null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // After the superclass adds the model, addWithDebugValidation registers it so the bind
        // hooks can check it later.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int hashCode() {
        // The four zero terms stand for the listener fields, so listeners never change the hash.
        // With every other field null or false, the result is super.hashCode() times 31 to the
        // tenth power, wrapping on int overflow. loaded adds 961 when true, a set clickListener
        // adds 31, and a set selectionCallback adds 1.
        int result = super.hashCode() * 31;
        int result2 = (result + 0) * 31;
        int result3 = (result2 + 0) * 31;
        int result4 = (result3 + 0) * 31;
        int result5 = (result4 + 0) * 31;
        ExpiringItem expiringItem = this.advertisement;
        int result6 = (result5 + (expiringItem != null ? expiringItem.hashCode() : 0)) * 31;
        AdStyle adStyle = this.impressionTracker;
        int result7 = (result6 + (adStyle != null ? adStyle.hashCode() : 0)) * 31;
        ClickTracker clickTracker = this.clickTracker;
        return ((((((result7 + (clickTracker != null ? clickTracker.hashCode() : 0)) * 31) + (this.loaded ? 1 : 0)) * 31) + (this.clickListener == null ? 0 : 1)) * 31) + (this.selectionCallback == null ? 0 : 1);
    }

    /**
     * Narrows the return type so that chained calls keep YandexAdModel.
     */
    @Override
    public YandexAdModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        // The listener fields and selectionCallback are left out, and the superclass string
        // follows the closing brace.
        StringBuilder builder = StringUtils.newBuilder("YandexModel_{");
        builder.append("advertisement=");
        builder.append(this.advertisement);
        builder.append(", adStyle=");
        builder.append(this.impressionTracker);
        builder.append(", type=");
        builder.append(this.clickTracker);
        builder.append(", hasIndicator=");
        builder.append(this.loaded);
        builder.append(", onExtraClickListener=");
        builder.append(this.clickListener);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

}
