package unnamed;

import android.view.View;

import com.opera.mini.pro.R;

/**
 * Model for one selectable country row. Setters call onMutation so changes made after adding the
 * model can be detected.
 */
public class SelectableCountryModel extends CountryRadioItem implements ModelBindHooks, ActionBuilder {
    public ModelBoundListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> boundListener;
    public ModelEventListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> unboundListener;
    public ModelVisibilityChangedListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> visibilityChangedListener;
    public ModelVisibilityStateChangedListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> visibilityStateChangedListener;

    @Override
    public ViewBinder createNewHolder() {
        return new CountryRadioItem.CountryViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.free_music_country_choice_item;
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        // Throws if a setter ran while the model was being bound.
        validateStateUnchanged("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(ModelViewHolder controller, Object holder, int position) {
        // Throws if a setter ran between adding the model to the controller and binding it.
        validateStateUnchanged("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SelectableCountryModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SelectableCountryModel that = (SelectableCountryModel) o;
        // Listeners are compared only by presence, not identity, so models with different
        // listeners of the same presence are equal.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if (country != null ? !country.equals(that.country) : that.country != null) {
            return false;
        }
        if (selected != that.selected) {
            return false;
        }
        if ((onCountryClickListener == null) != (that.onCountryClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds a constant 0. Equal models still hash alike, since equals only checks
        // whether the listeners are null.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        // The click listener contributes only whether it is set, matching equals.
        result = 31 * result + (onCountryClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectableCountryModel_{" +
                "country=" + country +
                ", selected=" + selected +
                ", onCountryClickListener=" + onCountryClickListener +
                "}" + super.toString();
    }

    @Override
    public ItemModel setId(long id) {
        // Returns this so calls can be chained.
        super.setId(id);
        return this;
    }

    @Override
    public ActionBuilder setModel(Country country) {
        onMutation();
        this.country = country;
        return this;
    }

    @Override
    public ActionBuilder setTitle(CharSequence title) {
        super.setKey(title);
        return this;
    }

    @Override
    public ActionBuilder setClickAction(View.OnClickListener onCountryClickListener) {
        onMutation();
        this.onCountryClickListener = onCountryClickListener;
        return this;
    }

    @Override
    public ActionBuilder setCancelable(boolean selected) {
        onMutation();
        this.selected = selected;
        return this;
    }

    @Override
    public void addTo(ModelController controller) {
        // The controller receives the model first, then onAddedTo runs.
        controller.addInternal(this);
        onAddedTo(controller);
    }

    @Override
    public void unbind(ViewBinder binder) {
    }

    @Override
    public void onVisibilityChanged(float dx, float dy, int scrolledX, int scrolledY, ViewBinder binder) {
    }

    @Override
    public void onVisibilityChanged(float dx, float dy, int scrolledX, int scrolledY, Object binder) {
    }

    @Override
    public void unbind(Object binder) {
    }

    @Override
    public void onVisibilityStateChanged(int visibility, ViewBinder binder) {
    }

    @Override
    public void onVisibilityStateChanged(int visibility, Object binder) {
    }

}
