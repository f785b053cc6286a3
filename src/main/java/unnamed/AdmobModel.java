/*
 * Epoxy model for a native ad item. Chained setters store the advertisement, click listener and
 * selection callback after calling onMutation, bindAdHolder prepares a holder's views, and the
 * pre- and post-bind hooks check that nothing changed after the model was added to a controller.
 * Equality and hashing cover the base model plus the ad, both trackers and the loaded flag, while
 * each callback counts only by whether it is set; Epoxy compares models with these when it diffs
 * and when it runs those checks.
 */
package unnamed;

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
import kotlin.jvm.functions.Function1;

public class AdmobModel extends NativeAdBinder2 implements GeneratedModel<AdmobNativeViewHolder> {
    /**
     * For these four fields only null or not null matters: equals compares their presence and
     * hashCode gives them no value.
     */
    public OnModelBoundListener<AdmobModel, AdmobNativeViewHolder> clickListener2;
    public OnModelUnboundListener<AdmobModel, AdmobNativeViewHolder> longClickListener;
    public OnModelVisibilityStateChangedListener<AdmobModel, AdmobNativeViewHolder> visibilityListener;
    public OnModelVisibilityChangedListener<AdmobModel, AdmobNativeViewHolder> focusChangeListener;

    /**
     * Changes in visible size are ignored; the body is empty.
     */
    @Override
    public void onVisibilityChanged(float dx, float dy, int maxPosition,
                           int maxBottomScroll, AdmobNativeViewHolder holder) {
    }

    public AdmobModel(int layoutRes, int themeWrapperResId, int customAdSource) {
        super(layoutRes, themeWrapperResId, customAdSource);
    }

    /**
     * The parent is not used; each call returns a new holder.
     */
    @Override
    public AdmobNativeViewHolder createNewHolder(ViewParent parent) {
        return new AdmobNativeViewHolder();
    }

    @Override
    public void onVisibilityStateChanged(int i, AdmobNativeViewHolder holder) {
        super.onVisibilityStateChanged(i, holder);
    }

    /**
     * Each setter calls onMutation before writing its field, so the base model can check the
     * change while it is still allowed, and returns this for chaining.
     */
    public AdmobModel advertisement(ExpiringItem advertisement) {
        onMutation();
        this.advertisement = advertisement;
        return this;
    }

    public AdmobModel clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public AdmobModel selectionCallback(Function1 selectionCallback) {
        onMutation();
        this.selectionCallback = selectionCallback;
        return this;
    }

    /**
     * The title is not stored as text; it only goes to the base id(CharSequence), so two models
     * with the same title get the same id.
     */
    public AdmobModel setTitle(CharSequence title) {
        super.id(title);
        return this;
    }

    /**
     * Prepares a holder in one pass: adds extra click listeners to the source icon and to an image
     * content view, inflates the content layout into the stub, empties both images and removes the
     * click handlers of the root view and call-to-action button.
     */
    public void bindAdHolder(AdmobNativeViewHolder holder) {
        NullChecks.checkParameter(holder, "holder");
        NullChecks.checkParameter(holder, "holder");
        NullChecks.checkParameter(holder, "holder");
        holder.getAdResources().getDimensionPixelSize(R.dimen.ad_source_icon_size);
        ExtraClickImageView sourceIcon = holder.getSourceImageView();
        if (sourceIcon != null) {
            sourceIcon.setExtraClickListener(new ExtraClickListener(sourceIcon, null));
        }

        int layoutId = getMMediaContentLayout();
        NullChecks.checkParameter(holder, "holder");

        // ViewStub.inflate replaces the stub in the view tree, so on a second bind of the same
        // holder findViewById finds no stub and the content layout is not inflated again.
        ViewStub contentStub = (ViewStub) holder.getAdmobNativeView2().findViewById(R.id.ad_content_stub);
        if (contentStub != null) {
            contentStub.setLayoutResource(layoutId);
            contentStub.inflate();
        }

        View contentView = holder.getContentView();
        // Null unless the content view is an ExtraClickImageView, so any other content view skips
        // the extra click setup.
        ExtraClickImageView extraClickImageView = (ExtraClickImageView) (!(contentView instanceof ExtraClickImageView) ? null : contentView);
        if (extraClickImageView != null) {
            extraClickImageView.setExtraClickListener(new ExtraClickListener(extraClickImageView, null));
            extraClickImageView.allowLayoutSuppress = true;
        }

        NullChecks.checkParameter(holder, "holder");

        AsyncImageView sourceImage = holder.getSourceImageView();
        if (sourceImage != null) {
            sourceImage.clearImage();
        }

        View contentImage = holder.getContentView();
        AsyncImageView asyncImageView = (ExtraClickImageView) (!(contentImage instanceof ExtraClickImageView) ? null : contentImage);
        if (asyncImageView != null) {
            asyncImageView.clearImage();
        }

        // The root ad view and the call-to-action button are left with no click listener.
        holder.getAdmobNativeView2().setOnClickListener(null);
        holder.getCallToActionButton().setOnClickListener(null);
    }

    @Override
    public AdmobModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Both bind hooks pass the position to validateStateHasNotChangedSinceAdded, which checks the
     * model against its state when added; a change after adding to any field counted in hashCode
     * makes the check fail.
     */
    @Override
    public void handlePostBind(AdmobNativeViewHolder admobNativeViewHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, AdmobNativeViewHolder admobNativeViewHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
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
        // a model is only equal to one that has the same of these listeners present
        if ((clickListener2 == null) != (that.clickListener2 == null)) {
            return false;
        }
        if ((longClickListener == null) != (that.longClickListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if ((focusChangeListener == null) != (that.focusChangeListener == null)) {
            return false;
        }
        // The advertisement and the two trackers compare with equals, where null matches only
        // null; clickListener and selectionCallback, like the four listeners, compare only by
        // presence.
        if (advertisement != null ? !advertisement.equals(that.advertisement) : that.advertisement != null) {
            return false;
        }
        if (impressionTracker != null ? !impressionTracker.equals(that.impressionTracker) : that.impressionTracker != null) {
            return false;
        }
        if (clickTracker != null ? !clickTracker.equals(that.clickTracker) : that.clickTracker != null) {
            return false;
        }
        if (loaded != that.loaded) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return (selectionCallback == null) == (that.selectionCallback == null);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals. For any equal pair the four skipped listener slots
        // match in presence, so multiplying by 31 with nothing added keeps the hashes equal.
        int result = super.hashCode();
        // the four listener fields add nothing to the hash
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // Example: if super.hashCode() is 1 and every field below is null or false, the result is
        // 31 to the tenth power, wrapped by int overflow.
        result = 31 * result + (advertisement != null ? advertisement.hashCode() : 0);
        result = 31 * result + (impressionTracker != null ? impressionTracker.hashCode() : 0);
        result = 31 * result + (clickTracker != null ? clickTracker.hashCode() : 0);
        result = 31 * result + (loaded ? 1 : 0);
        // Callbacks add 1 when set and 0 when not, matching equals, which looks only at their
        // presence.
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (selectionCallback != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels differ from the fields: impressionTracker prints as adStyle, clickTracker as
        // type, loaded as hasIndicator and clickListener as onExtraClickListener;
        // selectionCallback and the four listeners are not printed.
        return StringHelper.newBuilder("AdmobModel_{advertisement=").append(advertisement)
                .append(", adStyle=").append(impressionTracker)
                .append(", type=").append(clickTracker)
                .append(", hasIndicator=").append(loaded)
                .append(", onExtraClickListener=").append(clickListener)
                .append("}").append(super.toString()).toString();
    }

    /**
     * The model goes to the base addTo first and then to addWithDebugValidation with the same
     * controller.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }
}
