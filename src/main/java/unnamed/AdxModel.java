package unnamed;

/**
 * Ad list model bound to a NewsAdViewHolder; each holder-typed overload casts and delegates to the
 * base class.
 */
public class AdxModel extends AdxModelBase implements GeneratedModelContract {
    public ModelBoundListener<AdxModel, NewsAdViewHolder> onModelBoundListener_epoxyGeneratedModel;
    public ModelUnboundListener<AdxModel, NewsAdViewHolder> onModelUnboundListener_epoxyGeneratedModel;
    public ModelVisibilityListener<AdxModel, NewsAdViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public ModelBinding2<AdxModel, NewsAdViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    public AdxModel(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public void bind(Object obj) {
        // Both bind overloads cast to NewsAdViewHolder, so any other holder type throws
        // ClassCastException.
        super.bindHolder((NewsAdViewHolder) obj);
    }

    @Override
    public ModelHolder createNewHolder() {
        return new NewsAdViewHolder();
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, ModelHolder holder) {
        // Visibility change only casts the holder, so a wrong holder type still fails here even
        // though nothing else happens.
        NewsAdViewHolder newsAdViewHolder = (NewsAdViewHolder) holder;
    }

    @Override
    public void onVisibilityStateChanged(int i, ModelHolder holder) {
        super.onVisibilityStateChanged(i, (NewsAdViewHolder) holder);
    }

    @Override
    public void bind(ModelHolder holder) {
        super.bindHolder((NewsAdViewHolder) holder);
    }

    @Override
    public void onVisibilityStateChanged(int i, AdViewHolder3 adViewHolder3) {
        super.onVisibilityStateChanged(i, (NewsAdViewHolder) adViewHolder3);
    }

    public AdxModel setKey(CharSequence charSequence) {
        super.assignKey(charSequence);
        return this;
    }

    @Override
    public void validateBind(Object obj, int i) {
        NewsAdViewHolder newsAdViewHolder = (NewsAdViewHolder) obj;
        // Throws if the model changed while it was being bound.
        checkUnchanged("The model was changed during the bind call.", i);
    }

    @Override
    public void validateUnbind(ModelViewHolder viewHolder, Object obj, int i) {
        NewsAdViewHolder newsAdViewHolder = (NewsAdViewHolder) obj;
        checkUnchanged("The model was changed between being added to the controller and being bound.", i);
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
        // Equal only when the other model has all four listeners null; this model's own listeners
        // are not compared.
        if (1 != (adxModel.onModelBoundListener_epoxyGeneratedModel == null ? 1 : 0)) {
            return false;
        }
        if (1 != (adxModel.onModelUnboundListener_epoxyGeneratedModel == null ? 1 : 0)) {
            return false;
        }
        if (1 != (adxModel.onModelVisibilityChangedListener_epoxyGeneratedModel == null ? 1 : 0)) {
            return false;
        }
        if (1 != (adxModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null ? 1 : 0)) {
            return false;
        }
        ExpiringItem advertisement = this.advertisement;
        if (advertisement == null ? adxModel.advertisement != null : !advertisement.equals(adxModel.advertisement)) {
            return false;
        }
        AdStyle adStyle = this.adStyle;
        if (adStyle == null ? adxModel.adStyle != null : !adStyle.equals(adxModel.adStyle)) {
            return false;
        }
        ClickTracker type = this.type;
        if (type == null ? adxModel.type != null : !type.equals(adxModel.type)) {
            return false;
        }
        if (this.hasIndicator != adxModel.hasIndicator) {
            return false;
        }
        // Click listeners are compared only on whether they are null, not by identity.
        if ((this.onExtraClickListener == null) != (adxModel.onExtraClickListener == null)) {
            return false;
        }
        return (this.clickListener == null) == (adxModel.clickListener == null);
    }

    @Override
    public void addToController(ModelController controller) {
        // Adds to the controller first, then checks the addition against it.
        controller.addInternal(this);
        checkAddition(controller);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        ExpiringItem advertisement = this.advertisement;
        // The four zero terms keep places for the listeners, which never add to the hash, so
        // hashCode stays consistent with equals.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (advertisement != null ? advertisement.hashCode() : 0)) * 31;
        AdStyle adStyle = this.adStyle;
        int hashCode3 = (hashCode2 + (adStyle != null ? adStyle.hashCode() : 0)) * 31;
        ClickTracker type = this.type;
        // The listeners add only 0 or 1 for presence, which matches the null-only comparison in
        // equals.
        return (((hashCode3 + (type != null ? type.hashCode() : 0)) * 31 + (this.hasIndicator ? 1 : 0)) * 31
                + (this.onExtraClickListener != null ? 1 : 0)) * 31 + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public ListModel setId(long j) {
        super.setId(j);
        return this;
    }

    @Override
    public String toString() {
        // clickListener is omitted from the text, and the base model's text follows the closing
        // brace.
        return StringBuilders.of("AdxModel_{advertisement=").append(this.advertisement).append(", adStyle=").append(this.adStyle)
                .append(", type=").append(this.type).append(", hasIndicator=").append(this.hasIndicator)
                .append(", onExtraClickListener=").append(this.onExtraClickListener).append("}")
                .append(super.toString()).toString();
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        NewsAdViewHolder newsAdViewHolder = (NewsAdViewHolder) obj;
    }

    @Override
    public void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (NewsAdViewHolder) obj);
    }
}
