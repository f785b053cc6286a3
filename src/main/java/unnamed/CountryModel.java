/*
 * Defines the Epoxy model for the free-music header row, which carries a country code and two
 * click listeners. Each builder-style setter calls onMutation before writing, so a change made
 * after the model was added to a controller can be detected. handlePreBind and handlePostBind
 * check that the state did not change between adding and binding, or during binding. equals and
 * hashCode compare the country code by value but the listeners only by whether they are set.
 * Replacing one non-null listener with another therefore does not make the model compare as
 * different.
 */
package unnamed;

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

public class CountryModel extends CountryChoiceItem implements GeneratedModel<CountryChoiceItem.CountryViewHolder> {

    /**
     * Only null versus non-null for these four listener fields takes part in equals and hashCode.
     * This model's visibility and unbind callbacks do not call them.
     */
    public OnModelBoundListener<CountryModel, CountryChoiceItem.CountryViewHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<CountryModel, CountryChoiceItem.CountryViewHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<CountryModel, CountryChoiceItem.CountryViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<CountryModel, CountryChoiceItem.CountryViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;


    /**
     * Creates a new, separate holder each time Epoxy needs a view for this model.
     */
    @Override
    public CountryChoiceItem.CountryViewHolder createNewHolder(ViewParent parent) {
        return new CountryChoiceItem.CountryViewHolder();
    }

    /**
     * Both visibility callbacks are empty, so visibility changes have no effect on this model.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int offsetHeight,
            int offsetWidth, CountryChoiceItem.CountryViewHolder holder) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CountryChoiceItem.CountryViewHolder holder) {
    }

    /**
     * Empty, so unbinding does nothing here and onUnbindListener_epoxyGeneratedModel is not called
     * from this class.
     */
    @Override
    public void unbind(CountryChoiceItem.CountryViewHolder holder) {
    }

    /**
     * onMutation runs before the field write. Calling any setter after the model was added is then
     * reported through the pre-bind or post-bind validation.
     */
    public CountryModel countryCode(String countryCode) {
        onMutation();
        this.countryCode = countryCode;
        return this;
    }

    /**
     * Writes the field mdundoClickListener, which toString labels as onLinkClickListener.
     */
    public CountryModel onLinkClickListener(View.OnClickListener listener) {
        onMutation();
        this.mdundoClickListener = listener;
        return this;
    }

    public CountryModel onCountryClickListener(View.OnClickListener listener) {
        onMutation();
        this.countryChoiceClickListener = listener;
        return this;
    }

    /**
     * Overridden only to return CountryModel, so chained setter calls keep this type.
     */
    @Override
    public CountryModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(CountryChoiceItem.CountryViewHolder holder, int position) {
        // Runs after binding and fails with this message if binding changed the model's state.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, CountryChoiceItem.CountryViewHolder holder, int position) {
        // Runs before binding and fails if the model changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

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
        // Each listener test checks only presence: two models with different non-null listeners
        // pass these checks.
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
        // This comparison treats null correctly: two null codes are equal, and one null with one
        // non-null is unequal.
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null) {
            return false;
        }
        if ((mdundoClickListener == null) != (that.mdundoClickListener == null)) {
            return false;
        }
        if ((countryChoiceClickListener == null) != (that.countryChoiceClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        // The model is added before the debug validation runs with the same controller.
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds each field in with multiplier 31. A set listener
        // contributes 1 and a null one 0. With every field null the result is super.hashCode()
        // multiplied by 31 seven times.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (mdundoClickListener != null ? 1 : 0);
        result = 31 * result + (countryChoiceClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.free_music_header_item_view;
    }

    @Override
    public String toString() {
        // The parent's toString text is appended after this model's own fields.
        return "CountryModel_{" + "countryCode=" + countryCode + ", onLinkClickListener=" + mdundoClickListener
                + ", onCountryClickListener=" + countryChoiceClickListener + "}" + super.toString();
    }
}
