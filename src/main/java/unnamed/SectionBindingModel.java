/*
 * An Epoxy data-binding model for a section row that pushes a title, a subtitle and a show-more
 * click listener into the row's layout. Builder setters record a mutation before changing a field,
 * and the pre- and post-bind hooks check that nothing changed after the model was added or during
 * binding. bindItem sets all three variables, bindItemWithPayloads sets only those that differ
 * from the previous model, and equals and hashCode compare the strings by value but the listeners
 * only by whether they are set.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.opera.mini.pro.R;

import java.util.Objects;

/**
 * A data binding view model.
 */
@SuppressWarnings("unchecked")
public class SectionBindingModel extends DataBindingAdapter implements GeneratedModel<DataBindingAdapter.BindingHolder>, SectionBindingModelBuilder {
  public String title;
  public String subtitle;
  /**
   * These four listeners are stored here; only onModelBoundListener is invoked in this class, and
   * all four count in equals and hashCode by presence alone.
   */
  public OnModelBoundListener<SectionBindingModel, BindingHolder> onModelBoundListener;
  public OnModelUnboundListener<SectionBindingModel, BindingHolder> onModelUnboundListener;
  public OnModelVisibilityStateChangedListener<SectionBindingModel, BindingHolder> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<SectionBindingModel, BindingHolder> onVisibilityChangedListener;
  public View.OnClickListener showMoreClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void bindItem(ViewDataBinding dataBinding) {
    // ViewDataBinding.setVariable returns false when the layout has no variable with that id, so a
    // layout missing any of the three variables fails at bind time.
    if (!dataBinding.setVariable(11, title)) {
      throw new IllegalStateException("The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(10, subtitle)) {
      throw new IllegalStateException("The attribute subtitle was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(9, showMoreClickListener)) {
      throw new IllegalStateException("The attribute showMoreClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  public void bindItemWithPayloads(ViewDataBinding dataBinding, EpoxyModel<?> previousModel) {
    // A previous model of another type gives nothing to diff against, so every variable is set.
    if (!(previousModel instanceof SectionBindingModel)) {
      bindItem(dataBinding);
      return;
    }
    SectionBindingModel that = (SectionBindingModel) previousModel;
    if (!Objects.equals(this.title, that.title)) {
      dataBinding.setVariable(11, this.title);
    }
    if (!Objects.equals(this.subtitle, that.subtitle)) {
      dataBinding.setVariable(10, this.subtitle);
    }
    // As in equals, listeners are compared only by presence, so swapping one non-null listener for
    // another leaves the earlier one bound.
    if ((this.showMoreClickListener == null) != (that.showMoreClickListener == null)) {
      dataBinding.setVariable(9, this.showMoreClickListener);
    }
  }

  public SectionBindingModel title(String title) {
    // onMutation comes before the assignment so that Epoxy can flag changes made after the model
    // was added to a controller.
    onMutation();
    this.title = title;
    return this;
  }

  public SectionBindingModel subtitle(String subtitle) {
    onMutation();
    this.subtitle = subtitle;
    return this;
  }

  public SectionBindingModel showMoreClickListener(View.OnClickListener showMoreClickListener) {
    onMutation();
    this.showMoreClickListener = showMoreClickListener;
    return this;
  }

  /**
   * Returns the builder interface type, unlike id(long), which returns the EpoxyModel type.
   */
  public SectionBindingModelBuilder withId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbindHolder(holder);
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, holder, position);
    }
    // Validation runs after the bound listener, so a listener that changes the model during
    // binding is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Visibility callbacks do nothing, so the two visibility listener fields have no effect when
   * visibility changes.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, BindingHolder holder) {
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BindingHolder holder) {
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder,
                            BindingHolder holder, int position) {
    // Catches changes made between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SectionBindingModel)) return false;
    if (!super.equals(o)) return false;
    SectionBindingModel that = (SectionBindingModel) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    // Strings are compared null-safely: two null titles are equal, while a null and a non-null
    // title are not.
    if (title != null ? !this.title.equals(that.title) : that.title != null) {
      return false;
    }
    if (subtitle != null ? !this.subtitle.equals(that.subtitle) : that.subtitle != null) {
      return false;
    }
    return (this.showMoreClickListener == null) == (that.showMoreClickListener == null);
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 if set and 0 if not, so two models that differ only in
    // which non-null listener they hold get the same hash.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
    result = 31 * result + (showMoreClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_holder_section;
  }

  @Override
  public EpoxyModel<BindingHolder> id(long arg0) {
    super.id(arg0);
    // The raw cast lets this override keep the EpoxyModel return type.
    return (EpoxyModel) this;
  }

  @Override
  public String toString() {
    return "SectionBindingModel_{"
            + "title=" + title
            + ", subtitle=" + subtitle
            + ", showMoreClickListener=" + showMoreClickListener
            + "}"
            + super.toString();
  }
}
