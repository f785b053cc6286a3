package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewStub;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.mini.pro.R;

/**
 * Model for a native ad, with equals, hashCode and bind checks.
 */
public class YandexAdModel extends NativeAdViewItem implements GeneratedModelCallbacks {
    public ModelClickListener<YandexAdModel, NativeAdHolder> clickListener;
    public ModelVisibilityListener<YandexAdModel, NativeAdHolder> visibilityListener;
    public ModelAttachListener<YandexAdModel, NativeAdHolder> attachListener;
    public ModelDetachListener<YandexAdModel, NativeAdHolder> detachListener;

    public YandexAdModel(int layoutResId, int styleId, int typeId) {
        super(layoutResId, styleId, typeId);
    }

    @Override
    public ModelHolder createNewHolder() {
        return new NativeAdHolder();
    }

    @Override
    public void onVisibilityChanged(float heightFraction, float widthFraction, int height, int width, ModelHolder modelHolder) {
        NativeAdHolder holder = (NativeAdHolder) modelHolder;
    }

    @Override
    public void onVisibilityStateChanged(int state, ModelHolder modelHolder) {
        super.onVisibilityStateChanged(state, (NativeAdHolder) modelHolder);
    }

    @Override
    public void onVisibilityStateChanged(int state, AdHolder adHolder) {
        super.onVisibilityStateChanged(state, (NativeAdHolder) adHolder);
    }

    public YandexAdModel title(CharSequence cs) {
        super.setTitle(cs);
        return this;
    }

    /**
     * Inflates the layout from layoutResId into the ad content stub, which works only once per
     * stub. It then sets up the extra click listeners, clears both images and removes the content
     * and action click listeners.
     */
    public void bindHolder(NativeAdHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getResources().getDimensionPixelSize(R.dimen.ad_source_icon_size);
        ExtraClickImageView iconView = holder.getIconView();
        if (iconView != null) {
            iconView.setExtraClickListener(new IconClickListener(iconView));
        }
        int layoutId = this.layoutResId;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewStub viewStub = (ViewStub) holder.getContentView().findViewById(R.id.ad_content_stub);
        if (viewStub != null) {
            viewStub.setLayoutResource(layoutId);
            viewStub.inflate();
        }
        View view = holder.getImageView();
        // Image views that are not ExtraClickImageView are skipped.
        if (!(view instanceof ExtraClickImageView)) {
            view = null;
        }
        ExtraClickImageView extraClickImageView = (ExtraClickImageView) view;
        if (extraClickImageView != null) {
            extraClickImageView.setExtraClickListener(new ExtraClickListener(extraClickImageView, null));
            extraClickImageView.extraClickEnabled = true;
        }
        Intrinsics.checkNotNullParameter(holder, "holder");
        AsyncImageView icon = holder.getIconView();
        if (icon != null) {
            icon.clearImage();
        }
        View imageView = holder.getImageView();
        AsyncImageView image = (ExtraClickImageView) (!(imageView instanceof ExtraClickImageView) ? null : imageView);
        if (image != null) {
            image.clearImage();
        }
        holder.getContentView().setOnClickListener(null);
        holder.getActionView().setOnClickListener(null);
    }

    @Override
    public void onPostBind(Object obj, int position) {
        NativeAdHolder holder = (NativeAdHolder) obj;
        // Throws if the model was changed while being bound.
        checkModelUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public void onPreBind(BoundViewHolder bindings, Object obj, int position) {
        NativeAdHolder holder = (NativeAdHolder) obj;
        checkModelUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Listeners that are set break equality. The two callbacks are compared only by whether they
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
        // Only the other model's listeners are checked: they must all be unset.
        if (that.clickListener != null) {
            return false;
        }
        if (that.visibilityListener != null) {
            return false;
        }
        if (that.attachListener != null) {
            return false;
        }
        if (that.detachListener != null) {
            return false;
        }
        ExpiringItem expiringItem = this.advertisement;
        if (expiringItem != null ? !expiringItem.equals(that.advertisement) : that.advertisement != null) {
            return false;
        }
        AdStyle adStyle = this.adStyle;
        if (adStyle != null ? !adStyle.equals(that.adStyle) : that.adStyle != null) {
            return false;
        }
        ClickTracker clickTracker = this.type;
        if (clickTracker != null ? !clickTracker.equals(that.type) : that.type != null) {
            return false;
        }
        if (this.hasIndicator != that.hasIndicator) {
            return false;
        }
        // Only whether the listener is set counts, to match hashCode.
        if ((this.onExtraClickListener == null) != (that.onExtraClickListener == null)) {
            return false;
        }
        return (this.onLoadListener == null) == (that.onLoadListener == null);
    }

    @Override
    public void addTo(ModelController controller) {
        controller.addInternal(this);
        addWithValidation(controller);
    }

    /**
     * Must match equals. The four zero terms stand for the listeners and keep the multiply steps
     * in order.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode() * 31;
        int result2 = (result + 0) * 31;
        int result3 = (result2 + 0) * 31;
        int result4 = (result3 + 0) * 31;
        int result5 = (result4 + 0) * 31;
        ExpiringItem expiringItem = this.advertisement;
        int result6 = (result5 + (expiringItem != null ? expiringItem.hashCode() : 0)) * 31;
        AdStyle adStyle = this.adStyle;
        int result7 = (result6 + (adStyle != null ? adStyle.hashCode() : 0)) * 31;
        ClickTracker clickTracker = this.type;
        return ((((((result7 + (clickTracker != null ? clickTracker.hashCode() : 0)) * 31) + (this.hasIndicator ? 1 : 0)) * 31) + (this.onExtraClickListener == null ? 0 : 1)) * 31) + (this.onLoadListener == null ? 0 : 1);
    }

    @Override
    public BaseModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("YandexModel_{");
        builder.append("advertisement=");
        builder.append(this.advertisement);
        builder.append(", adStyle=");
        builder.append(this.adStyle);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", hasIndicator=");
        builder.append(this.hasIndicator);
        builder.append(", onExtraClickListener=");
        builder.append(this.onExtraClickListener);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public void onVisibilityChanged(float heightFraction, float widthFraction, int height, int width, Object obj) {
        NativeAdHolder holder = (NativeAdHolder) obj;
    }

    @Override
    public void onVisibilityStateChanged(int state, Object obj) {
        super.onVisibilityStateChanged(state, (NativeAdHolder) obj);
    }
}
