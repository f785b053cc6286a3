package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.mini.pro.R;

/**
 * List model for an Admob native ad whose equals and hashCode must agree for list diffing.
 */
public class AdmobModel extends NativeAdBinder2 implements GeneratedModelHooks {
    public ModelBoundListener<AdmobModel, AdmobNativeViewHolder> clickListener2;
    public ModelUnboundListener<AdmobModel, AdmobNativeViewHolder> longClickListener;
    public VisibilityStateListener<AdmobModel, AdmobNativeViewHolder> visibilityListener;
    public ModelBinding2<AdmobModel, AdmobNativeViewHolder> focusChangeListener;

    @Override
    public void scrollDown(float dx, float dy, int maxPosition,
                           int maxBottomScroll, Object object) {
        // The cast is the only effect, and a holder of another type fails here with
        // ClassCastException.
        AdmobNativeViewHolder holder = (AdmobNativeViewHolder) object;
    }

    @Override
    public void scrollAbsolute(float dx, float dy, int maxPosition, int maxBottomScroll, ModelHolder holder) {
        AdmobNativeViewHolder admobNativeViewHolder = (AdmobNativeViewHolder) holder;
    }

    public AdmobModel(int layoutRes, int themeWrapperResId, int customAdSource) {
        super(layoutRes, themeWrapperResId, customAdSource);
    }

    @Override
    public ModelHolder createNewHolder() {
        return new AdmobNativeViewHolder();
    }

    @Override
    public void onVisibilityStateChanged(int i, AdViewHolder holder) {
        super.onVisibilityStateChanged(i, (AdmobNativeViewHolder) holder);
    }

    /**
     * The title serves only as the input to idFromKey and is not stored in this class.
     */
    public AdmobModel setTitle(CharSequence title) {
        super.idFromKey(title);
        return this;
    }

    /**
     * Hooks up the source icon and content image, then releases their images and clears the click
     * listeners on the ad view and call-to-action button.
     */
    public void bindAdHolder(AdmobNativeViewHolder holder) {
        NullChecks.checkParameter(holder, "holder");
        NullChecks.checkParameter(holder, "holder");
        NullChecks.checkParameter(holder, "holder");
        // The pixel size is read and then discarded.
        holder.getAdResources().getDimensionPixelSize(R.dimen.ad_source_icon_size);
        ExtraClickImageView sourceIcon = holder.getSourceImageView();
        if (sourceIcon != null) {
            sourceIcon.setExtraClickListener(new AdSourceClickListener(sourceIcon));
        }

        int layoutId = this.layoutResId;
        NullChecks.checkParameter(holder, "holder");

        // The stub is present only until its first inflate, so a holder that was already bound
        // skips the inflation.
        ViewStub contentStub = (ViewStub) holder.getAdmobNativeView2().findViewById(R.id.ad_content_stub);
        if (contentStub != null) {
            contentStub.setLayoutResource(layoutId);
            contentStub.inflate();
        }

        View contentView = holder.getContentView();
        // Views that are not an ExtraClickImageView become null, which skips the extra click
        // setup.
        ExtraClickImageView extraClickImageView = (ExtraClickImageView) (!(contentView instanceof ExtraClickImageView) ? null : contentView);
        if (extraClickImageView != null) {
            extraClickImageView.setExtraClickListener(new ExtraClickListener(extraClickImageView, null));
            extraClickImageView.extraClickEnabled = true;
        }

        NullChecks.checkParameter(holder, "holder");

        AsyncImageView sourceImage = holder.getSourceImageView();
        if (sourceImage != null) {
            sourceImage.clearImage();
        }

        View contentImage = holder.getContentView();
        // Same type filter as above, so only an ExtraClickImageView has its image released.
        AsyncImageView asyncImageView = (ExtraClickImageView) (!(contentImage instanceof ExtraClickImageView) ? null : contentImage);
        if (asyncImageView != null) {
            asyncImageView.clearImage();
        }

        holder.getAdmobNativeView2().setOnClickListener(null);
        // Assumes the holder always has a call-to-action button, since a null one throws here.
        holder.getCallToActionButton().setOnClickListener(null);
    }

    @Override
    public ListModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(Object object, int i) {
        AdmobNativeViewHolder admobNativeViewHolder = (AdmobNativeViewHolder) object;
        // Fails if the model's state no longer matches what was recorded before the bind.
        validateUnchanged("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(ModelViewHolder viewHolder, Object object, int i) {
        AdmobNativeViewHolder admobNativeViewHolder = (AdmobNativeViewHolder) object;
        // Fails if the model changed after it was added to the controller.
        validateUnchanged("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void onVisibilityStateChanged(int i, ModelHolder holder) {
        super.onVisibilityStateChanged(i, (AdmobNativeViewHolder) holder);
    }

    @Override
    public void onVisibilityStateChanged(int i, Object object) {
        super.onVisibilityStateChanged(i, (AdmobNativeViewHolder) object);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdmobModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdmobModel that = (AdmobModel) o;
        // a model is only equal to one that has none of these listeners set
        if (that.clickListener2 != null) {
            return false;
        }
        if (that.longClickListener != null) {
            return false;
        }
        if (that.visibilityListener != null) {
            return false;
        }
        if (that.focusChangeListener != null) {
            return false;
        }
        if (advertisement != null ? !advertisement.equals(that.advertisement) : that.advertisement != null) {
            return false;
        }
        if (adStyle != null ? !adStyle.equals(that.adStyle) : that.adStyle != null) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        if (hasIndicator != that.hasIndicator) {
            return false;
        }
        // Listeners are compared only on whether they are present, not by identity.
        if ((onExtraClickListener == null) != (that.onExtraClickListener == null)) {
            return false;
        }
        return (extraListener == null) == (that.extraListener == null);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals. For any equal pair the four skipped listener slots are
        // all null, so multiplying by 31 with nothing added keeps the hashes equal.
        int result = super.hashCode();
        // the four listener fields add nothing to the hash
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (advertisement != null ? advertisement.hashCode() : 0);
        result = 31 * result + (adStyle != null ? adStyle.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (hasIndicator ? 1 : 0);
        // Mirrors equals, where only the presence of each listener counts.
        result = 31 * result + (onExtraClickListener != null ? 1 : 0);
        result = 31 * result + (extraListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("AdmobModel_{advertisement=").append(advertisement)
                .append(", adStyle=").append(adStyle)
                .append(", type=").append(type)
                .append(", hasIndicator=").append(hasIndicator)
                .append(", onExtraClickListener=").append(onExtraClickListener)
                .append("}").append(super.toString()).toString();
    }

    @Override
    public void addTo(ModelController controller) {
        // The model is added first and validated afterwards.
        controller.addInternal(this);
        addWithValidation(controller);
    }
}
