package unnamed;

import android.content.Context;

import com.opera.mini.pro.R;

/**
 * Model for the free music footer item.
 */
public class FooterModel extends FreeMusicFooterItem
        implements GeneratedModel {
    /**
     * The listeners take part in equals only as a null check.
     */
    public OnModelBoundListener<FooterModel, FreeMusicFooterItem.FooterHolder> boundListener;
    public OnModelUnboundListener<FooterModel, FreeMusicFooterItem.FooterHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<FooterModel, FreeMusicFooterItem.FooterHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<FooterModel, FreeMusicFooterItem.FooterHolder> visibilityChangedListener;

    @Override
    public void bind(Object object) {
        FreeMusicFooterItem.FooterHolder holder = (FreeMusicFooterItem.FooterHolder) object;
    }

    @Override
    public void addTo(ModelController controller) {
        controller.addInternal(this);
        onAddedTo(controller);
    }

    @Override
    public ModelHolder createNewHolder() {
        return new FreeMusicFooterItem.FooterHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.free_music_footer_item_view;
    }

    /**
     * Same as id(long) but typed to FooterModel so calls can be chained.
     */
    public FooterModel withId(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void validateBind(Object object, int position) {
        FreeMusicFooterItem.FooterHolder holder = (FreeMusicFooterItem.FooterHolder) object;
        // Throws if the model was changed while it was being bound.
        validateNotChanged("The model was changed during the bind call.", position);
    }

    @Override
    public void validateAddedAndBound(ModelGroup group, Object object,
                                      int position) {
        FreeMusicFooterItem.FooterHolder holder = (FreeMusicFooterItem.FooterHolder) object;
        validateNotChanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BaseModel id(long id) {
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
        // Any listener set on the other model makes them unequal, even if this model has the same
        // one.
        if (that.boundListener != null) {
            return false;
        }
        if (that.unboundListener != null) {
            return false;
        }
        if (that.visibilityStateChangedListener != null) {
            return false;
        }
        if (that.visibilityChangedListener != null) {
            return false;
        }
        if (context != null ? !context.equals(that.context) : that.context != null) {
            return false;
        }
        // Click listeners are compared only by whether each one is set.
        return (onClickListener == null) == (that.onClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The listeners do not take part in the hash.
        result = 31 * result + 0;
        // Kept as zero so the hash still matches the equals above, which does not compare
        // listeners.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (context != null ? context.hashCode() : 0);
        // Matches equals: only whether a click listener is set counts.
        result = 31 * result + (onClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.builder("FooterModel_{context=").append(context).append(", onClickListener=").append(onClickListener).append("}")
                .append(super.toString()).toString();
    }

    @Override
    public void bind(ModelHolder holder) {
        FreeMusicFooterItem.FooterHolder footerHolder = (FreeMusicFooterItem.FooterHolder) holder;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ModelHolder holder) {
        FreeMusicFooterItem.FooterHolder footerHolder = (FreeMusicFooterItem.FooterHolder) holder;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ModelHolder holder) {
        FreeMusicFooterItem.FooterHolder footerHolder = (FreeMusicFooterItem.FooterHolder) holder;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        FreeMusicFooterItem.FooterHolder footerHolder = (FreeMusicFooterItem.FooterHolder) object;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        FreeMusicFooterItem.FooterHolder footerHolder = (FreeMusicFooterItem.FooterHolder) object;
    }
}
