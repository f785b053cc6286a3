/*
 * Epoxy model for the free music footer. Each fluent setter calls onMutation before changing a
 * field, so Epoxy can reject changes made after the model is added. Before and after binding, the
 * model checks that it has not changed since being added. After binding, it first calls the
 * optional bound listener. Equality and hashing use the context by value and the click listener
 * and the four lifecycle listeners only by presence.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.opera.mini.pro.R;

/**
 * Model for the free music footer item.
 */
public class FooterModel extends FreeMusicFooterItem
        implements GeneratedModel<FreeMusicFooterItem.FooterHolder> {
    public OnModelBoundListener<FooterModel, FreeMusicFooterItem.FooterHolder> boundListener;
    public OnModelUnboundListener<FooterModel, FreeMusicFooterItem.FooterHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<FooterModel, FreeMusicFooterItem.FooterHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<FooterModel, FreeMusicFooterItem.FooterHolder> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        // After the normal add, also registers the model for Epoxy's debug checks that it stays
        // unchanged.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public FreeMusicFooterItem.FooterHolder createNewHolder(ViewParent parent) {
        // A new, empty holder is made for each view; Epoxy fills it when binding.
        return new FreeMusicFooterItem.FooterHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.free_music_footer_item_view;
    }

    /**
     * Same effect as id(long), under another name.
     */
    public FooterModel withId(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(FreeMusicFooterItem.FooterHolder holder, int position) {
        // The bound listener runs before the check, so a listener that changes the model triggers
        // the "changed during the bind call" error.
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder group, FreeMusicFooterItem.FooterHolder holder,
                                      int position) {
        // Fails if any setter ran between adding the model to the controller and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public FooterModel context(Context context) {
        // Must come before the assignment so Epoxy can refuse the change on a model that is
        // already added.
        onMutation();
        this.context = context;
        return this;
    }

    public FooterModel listener(View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public FooterModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FooterModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FooterModel that = (FooterModel) o;
        // The listeners are compared only by whether each one is set on both models.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        // Context is compared with equals, and two null contexts match.
        if (context != null ? !context.equals(that.context) : that.context != null) {
            return false;
        }
        // Like the other listeners, the click listener counts only as set or unset, so two models
        // with different click handlers compare equal.
        return (listener == null) == (that.listener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The listeners do not take part in the hash.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (context != null ? context.hashCode() : 0);
        // Adds 1 or 0 to match equals; for example, two models with the same context and a click
        // listener each hash the same.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The superclass's string is appended after the model's own fields.
        return StringUtils.builder("FooterModel_{context=").append(context).append(", onClickListener=").append(listener).append("}")
                .append(super.toString()).toString();
    }

    @Override
    public void bind(FreeMusicFooterItem.FooterHolder holder) {
        super.bind(holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FreeMusicFooterItem.FooterHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, FreeMusicFooterItem.FooterHolder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }
}
