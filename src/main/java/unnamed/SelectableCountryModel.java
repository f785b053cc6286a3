/*
 * Epoxy model for one selectable country row. It creates the row's view holder, supplies the
 * layout, and offers chained setters for the country, click listener and checked state, each
 * calling onMutation before it writes. Before binding, the model is checked for changes since it
 * was added; after binding, the bound listener runs and then the same check repeats. Equality and
 * hashing use the country, the checked flag and only whether the listeners are set, so models that
 * differ only in listener instances compare equal.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.opera.mini.pro.R;

public class SelectableCountryModel extends CountryRadioItem implements GeneratedModel<CountryRadioItem.CountryViewHolder>, ActionBuilder {
    /**
     * Optional callbacks; only boundListener is invoked in this class, and equals looks only at
     * whether each listener is null.
     */
    public OnModelBoundListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> boundListener;
    public OnModelUnboundListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> unboundListener;
    public OnModelVisibilityChangedListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> visibilityChangedListener;
    public OnModelVisibilityStateChangedListener<SelectableCountryModel, CountryRadioItem.CountryViewHolder> visibilityStateChangedListener;

    @Override
    public CountryRadioItem.CountryViewHolder createNewHolder(ViewParent parent) {
        // The parent argument is not used to build the holder.
        return new CountryRadioItem.CountryViewHolder();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.free_music_country_choice_item;
    }

    @Override
    public void handlePostBind(CountryRadioItem.CountryViewHolder holder, int position) {
        // The listener runs before the check that follows, so any change it makes to the model
        // during bind is caught there.
        if (boundListener != null) {
            boundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, CountryRadioItem.CountryViewHolder holder, int position) {
        // Checks for changes made between addTo and binding; only the position is used from the
        // arguments.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SelectableCountryModel)) {
            return false;
        }
        // super.equals covers the base model's fields before the checks below that are specific to
        // this class.
        if (!super.equals(o)) {
            return false;
        }
        SelectableCountryModel that = (SelectableCountryModel) o;
        // Listeners compare by presence only, so swapping one set listener for another keeps the
        // models equal.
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
        // Null-safe comparison in which two null countries count as equal.
        if (country != null ? !country.equals(that.country) : that.country != null) {
            return false;
        }
        if (checked != that.checked) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four constant 0 terms, one per listener slot, keep the listeners out of the hash; models
        // that are equal still hash alike, because equals is stricter.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        // Contributes 1 when a click listener is set, matching the presence check in equals.
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints checked under the label selected and clickListener under onCountryClickListener,
        // then appends the base model's string.
        return "SelectableCountryModel_{" +
                "country=" + country +
                ", selected=" + checked +
                ", onCountryClickListener=" + clickListener +
                "}" + super.toString();
    }

    @Override
    public SelectableCountryModel id(long id) {
        // Returns this as SelectableCountryModel so chained calls keep the concrete type.
        super.id(id);
        return this;
    }

    @Override
    public ActionBuilder setCountry(Country country) {
        // onMutation runs before the write, so the base model is told of the change before the
        // field changes.
        onMutation();
        this.country = country;
        return this;
    }

    @Override
    public ActionBuilder setCountryName(CharSequence title) {
        // Stores no field on this model; the title is passed to super.id(CharSequence), which
        // derives the model id from it.
        super.id(title);
        return this;
    }

    @Override
    public ActionBuilder setOnClickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public ActionBuilder setSelected(boolean checked) {
        onMutation();
        this.checked = checked;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The controller receives the model first, then the debug validation runs.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Empty, so unboundListener is never called from here and the holder is left as it was bound.
     */
    @Override
    public void unbind(CountryRadioItem.CountryViewHolder holder) {
    }

    /**
     * Both visibility callbacks are empty, so the visibility listener fields are not called from
     * this class.
     */
    @Override
    public void onVisibilityChanged(float dx, float dy, int scrolledX, int scrolledY, CountryRadioItem.CountryViewHolder holder) {
    }

    @Override
    public void onVisibilityStateChanged(int visibility, CountryRadioItem.CountryViewHolder holder) {
    }

}
