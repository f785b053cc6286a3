package unnamed;

/**
 * Binds a NativeAdItem holder. Each overload casts its argument, so any other holder type throws
 * ClassCastException.
 */
public class LeadPollSurveyAdxModel extends AdCardModel implements GeneratedListModel {
  public ModelBoundListener<LeadPollSurveyAdxModel, NativeAdItem> onModelBoundListener_epoxyGeneratedModel;
  public ModelUnboundListener<LeadPollSurveyAdxModel, NativeAdItem> onModelUnboundListener_epoxyGeneratedModel;
  public ModelVisibilityChangedListener<LeadPollSurveyAdxModel, NativeAdItem> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public ModelVisibilityStateChangedListener<LeadPollSurveyAdxModel, NativeAdItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public LeadPollSurveyAdxModel(int primaryId, int secondaryId, int tertiaryId) {
    super(primaryId, secondaryId, tertiaryId);
  }

  @Override
  public void bind(Object object) {
    super.bindHolder((NativeAdItem) object);
  }

  @Override
  public ModelHolder newModel() {
    return new NativeAdItem();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ModelHolder object) {
    // Only the cast runs here, so a wrong holder type still fails.
    NativeAdItem item = (NativeAdItem) object;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ModelHolder object) {
    super.onVisibilityStateChanged(visibilityState, (NativeAdItem) object);
  }

  @Override
  public void bind(ModelHolder object) {
    super.bindHolder((NativeAdItem) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AdItemHolder object) {
    super.onVisibilityStateChanged(visibilityState, (NativeAdItem) object);
  }

  public LeadPollSurveyAdxModel id(CharSequence id) {
    super.identify(id);
    return this;
  }

  @Override
  public void verifyUnchangedDuringBind(Object object, int position) {
    NativeAdItem item = (NativeAdItem) object;
    checkUnchanged("The model was changed during the bind call.", position);
  }

  @Override
  public void verifyUnchangedAfterAdd(BoundViewHolder epoxyController,
      Object object, int position) {
    NativeAdItem item = (NativeAdItem) object;
    checkUnchanged("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LeadPollSurveyAdxModel)) {
      return false;
    }
    if (!super.equals(o)) return false;
      LeadPollSurveyAdxModel that = (LeadPollSurveyAdxModel) o;
      // If the other model has any listener set, the two are never equal.
      if (that.onModelBoundListener_epoxyGeneratedModel != null) {
        return false;
      }
      if (that.onModelUnboundListener_epoxyGeneratedModel != null) {
        return false;
      }
      if (that.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
        return false;
      }
      if (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
        return false;
      }
    if (uiState != null ? !uiState.equals(that.uiState) : that.uiState != null) {
      return false;
    }
    if (advertisement != null ? !advertisement.equals(that.advertisement) : that.advertisement != null) {
      return false;
    }
    if (adStyle != null ? !adStyle.equals(that.adStyle) : that.adStyle != null) {
      return false;
    }
      if (type != null ? !type.equals(that.type) : that.type != null) {
          return false;
      }
      if (hasIndicator != that.hasIndicator) {
          return false;
      }
      // Listeners count only by presence, so swapping one listener for another is not a change.
      if ((onExtraClickListener == null) != (that.onExtraClickListener == null)) {
          return false;
      }
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public void addTo(ModelCollection modelCollector) {
    modelCollector.addInternal(this);
    addWithValidation(modelCollector);
  }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // the four listener slots always contribute 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (uiState != null ? uiState.hashCode() : 0);
        result = 31 * result + (advertisement != null ? advertisement.hashCode() : 0);
        result = 31 * result + (adStyle != null ? adStyle.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (hasIndicator ? 1 : 0);
        // Presence bits keep the hash in line with equals.
        result = 31 * result + (onExtraClickListener != null ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

  @Override
  public ListItemModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    // clickListener is left out of this text.
    return StringHelper.newBuilder("LeadPollSurveyAdxModel_{uiState=").append(uiState).append(", advertisement=").append(advertisement)
        .append(", adStyle=").append(adStyle).append(", type=").append(type).append(", hasIndicator=").append(hasIndicator)
        .append(", onExtraClickListener=").append(onExtraClickListener).append("}").append(super.toString()).toString();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    // Only the cast runs, so a holder that is not a NativeAdItem fails here.
    NativeAdItem item = (NativeAdItem) object;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    super.onVisibilityStateChanged(visibilityState, (NativeAdItem) object);
  }

}
