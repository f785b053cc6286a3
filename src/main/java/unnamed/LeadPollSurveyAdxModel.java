/*
 * Epoxy model for an ad card whose view holder is a NativeAdItem, extending AdCardModel with the
 * four Epoxy listener slots and bind-time checks. Epoxy compares models with equals and hashCode
 * to decide what changed. Here data fields count by value, and listeners and callbacks count only
 * by whether they are set. Adding the model runs Epoxy's debug validation, and the pre-bind and
 * post-bind hooks then check that the model did not change after it was added. The id overloads
 * return this so calls can be chained.
 */
package unnamed;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class LeadPollSurveyAdxModel extends AdCardModel implements GeneratedModel<NativeAdItem> {
  /**
   * Nothing in this class assigns or invokes these slots; equals reads only whether each one is
   * null.
   */
  public OnModelBoundListener<LeadPollSurveyAdxModel, NativeAdItem> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<LeadPollSurveyAdxModel, NativeAdItem> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<LeadPollSurveyAdxModel, NativeAdItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<LeadPollSurveyAdxModel, NativeAdItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public LeadPollSurveyAdxModel(int primaryId, int secondaryId, int tertiaryId) {
    super(primaryId, secondaryId, tertiaryId);
  }

  @Override
  public NativeAdItem createNewHolder(ViewParent parent) {
    // Each call makes a fresh holder; the parent view is not used.
    return new NativeAdItem();
  }

  /**
   * Visibility percentages and sizes are ignored here; only the state callback below reaches the
   * superclass.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NativeAdItem object) {
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NativeAdItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Narrows the return type to this model so configuration calls can be chained.
   */
  public LeadPollSurveyAdxModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePostBind(NativeAdItem object, int position) {
    // Runs after binding; if the model's state differs from when it was added, Epoxy reports this
    // message, which catches a bind that mutates its own model.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyViewHolder, NativeAdItem object, int position) {
    // Same check as post-bind, but it catches changes made between addTo and the start of binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LeadPollSurveyAdxModel)) {
      return false;
    }
    if (!super.equals(o)) return false;
      LeadPollSurveyAdxModel that = (LeadPollSurveyAdxModel) o;
      // Listeners count only by presence, on both models.
      if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
        return false;
      }
      if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
        return false;
      }
      if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
        return false;
      }
      if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
        return false;
      }
    // Data fields are compared by value, and two nulls count as equal.
    if (uiState != null ? !uiState.equals(that.uiState) : that.uiState != null) {
      return false;
    }
    if (advertisement != null ? !advertisement.equals(that.advertisement) : that.advertisement != null) {
      return false;
    }
    if (impressionTracker != null ? !impressionTracker.equals(that.impressionTracker) : that.impressionTracker != null) {
      return false;
    }
      if (clickTracker != null ? !clickTracker.equals(that.clickTracker) : that.clickTracker != null) {
          return false;
      }
      // loaded is compared directly, while the click listener and selection callback only have to
      // be both set or both unset.
      if (loaded != that.loaded) {
          return false;
      }
      if ((clickListener == null) != (that.clickListener == null)) {
          return false;
      }
    return (selectionCallback == null) == (that.selectionCallback == null);
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // The debug validation hook runs after the regular add, so the model is already in the
    // controller when it runs.
    addWithDebugValidation(modelCollector);
  }

    @Override
    public int hashCode() {
        // Equal models must hash alike, so anything equals compares only by presence must not feed
        // its identity in; the four listener lines add 0, so the listeners never change the hash.
        int result = super.hashCode();
        // the four listener slots always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (uiState != null ? uiState.hashCode() : 0);
        result = 31 * result + (advertisement != null ? advertisement.hashCode() : 0);
        result = 31 * result + (impressionTracker != null ? impressionTracker.hashCode() : 0);
        result = 31 * result + (clickTracker != null ? clickTracker.hashCode() : 0);
        // Booleans and presence-only members add 1 or 0, which matches the presence-only
        // comparison in equals.
        result = 31 * result + (loaded ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (selectionCallback != null ? 1 : 0);
        return result;
    }

  @Override
  public LeadPollSurveyAdxModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The labels adStyle, type, hasIndicator and onExtraClickListener print impressionTracker,
   * clickTracker, loaded and clickListener, followed by the superclass text.
   */
  @Override
  public String toString() {
    // The selection callback is left out of this text.
    return StringUtils.newBuilder("LeadPollSurveyAdxModel_{uiState=").append(uiState).append(", advertisement=").append(advertisement)
        .append(", adStyle=").append(impressionTracker).append(", type=").append(clickTracker).append(", hasIndicator=").append(loaded)
        .append(", onExtraClickListener=").append(clickListener).append("}").append(super.toString()).toString();
  }
}
