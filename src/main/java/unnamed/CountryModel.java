package unnamed;

import com.opera.mini.pro.R;

/**
 * List model for the country header. The listener fields are compared only for null or non-null,
 * never by identity.
 */
public class CountryModel extends CountryModelBase implements ModelHooks {

    public BoundListener<CountryModel, CountryModelBase.Holder> onBindListener_epoxyGeneratedModel;
    public UnboundListener<CountryModel, CountryModelBase.Holder> onUnbindListener_epoxyGeneratedModel;
    public VisibilityStateListener<CountryModel, CountryModelBase.Holder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public ModelBinding2<CountryModel, CountryModelBase.Holder> onVisibilityChangedListener_epoxyGeneratedModel;


    @Override
    public void unbind(Object dataBinding) {
        // The hooks below only cast the holder and do nothing with it.
        CountryModelBase.Holder holder = (CountryModelBase.Holder) dataBinding;
    }

    @Override
    public HolderBase createNewHolder() {
        return new CountryModelBase.Holder();
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int offsetHeight,
            int offsetWidth, HolderBase holder) {
        CountryModelBase.Holder countryHolder = (CountryModelBase.Holder) holder;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HolderBase holder) {
        CountryModelBase.Holder countryHolder = (CountryModelBase.Holder) holder;
    }

    @Override
    public void unbind(HolderBase holder) {
        CountryModelBase.Holder countryHolder = (CountryModelBase.Holder) holder;
    }

    public CountryModel id(long id) {
        super.id2(id);
        return this;
    }

    @Override
    public void validateBoundModel(Object holder, int position) {
        CountryModelBase.Holder countryHolder = (CountryModelBase.Holder) holder;
        // Throws if the model's state changed while it was being bound at this position.
        checkUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public void validateAddedModel(BoundViewHolder modelController, Object holder, int position) {
        CountryModelBase.Holder countryHolder = (CountryModelBase.Holder) holder;
        checkUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Equality uses the country code and whether each listener is set, so two models with
     * different non-null listeners are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CountryModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CountryModel that = (CountryModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel
                == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel
                == null)) {
            return false;
        }
        // Two null country codes are treated as equal.
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null) {
            return false;
        }
        if ((onLinkClickListener == null) != (that.onLinkClickListener == null)) {
            return false;
        }
        if ((onCountryClickListener == null) != (that.onCountryClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public void addTo(ModelController modelCollector) {
        // The model is added before register is called with the same collector.
        modelCollector.addInternal(this);
        register(modelCollector);
    }

    /**
     * Must follow equals. A listener adds only 1 or 0, matching the null-only comparison.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (onLinkClickListener != null ? 1 : 0);
        result = 31 * result + (onCountryClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.free_music_header_item_view;
    }

    @Override
    public ListModel id2(long id) {
        super.id2(id);
        return this;
    }

    @Override
    public String toString() {
        return "CountryModel_{" + "countryCode=" + countryCode + ", onLinkClickListener=" + onLinkClickListener
                + ", onCountryClickListener=" + onCountryClickListener + "}" + super.toString();
    }

    @Override
    public void onVisibilityChanged(float v, float v1, int i, int i1, Object o) {
        onVisibilityChanged(v, v1, i, i1, (HolderBase) o);
    }

    @Override
    public void onVisibilityStateChanged(int i, Object o) {
        onVisibilityStateChanged(i, (HolderBase) o);
    }
}
