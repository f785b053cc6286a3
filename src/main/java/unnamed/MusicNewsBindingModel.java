/*
 * Epoxy data-binding model for one music news item in the view_holder_music_news layout. The
 * fluent setters store the article, click listener and image factory, and each calls onMutation
 * first. bindItem pushes all three into the layout's binding variables, while bindItemWithPayloads
 * rebinds only what differs from the previously bound model. equals and hashCode compare the
 * article by value, but the listeners and the factory only by whether they are null. The pre- and
 * post-bind hooks fail if the model changes after being added to a controller.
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

import com.opera.android.custom_views.AsyncImageView;
import com.opera.mini.pro.R;

/**
 * A model for binding {@link R.layout#view_holder_music_news} view type, which is defined in <code>view_holder_music_news.xml</code>
 */
public class MusicNewsBindingModel extends DataBindingAdapter implements GeneratedModel<DataBindingAdapter.BindingHolder> {

  public Article article;
  public View.OnClickListener articleClickListener;
  public AsyncImageView.DrawableFactory imageDrawableFactory;

  /**
   * These callback fields take part in equals only by whether each is null, and hashCode adds a
   * constant 0 for each of them.
   */
  public OnModelBoundListener<MusicNewsBindingModel, DataBindingAdapter.BindingHolder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<MusicNewsBindingModel, DataBindingAdapter.BindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingAdapter.BindingHolder object) {
    // Visibility state changes are ignored by this model.
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DataBindingAdapter.BindingHolder object) {
    // Visibility changes are ignored by this model.
  }

  @Override
  public void unbind(DataBindingAdapter.BindingHolder holder) {
    // Unbinding is delegated entirely to the adapter's holder cleanup.
    super.unbindHolder(holder);
  }

  public MusicNewsBindingModel article(Article article) {
    // onMutation runs before the write so Epoxy can flag a change to a model that has already been
    // added to a controller.
    onMutation();
    this.article = article;
    return this;
  }

  public MusicNewsBindingModel articleClickListener(View.OnClickListener articleClickListener) {
    onMutation();
    this.articleClickListener = articleClickListener;
    return this;
  }

  public MusicNewsBindingModel imageDrawableFactory(AsyncImageView.DrawableFactory imageDrawableFactory) {
    onMutation();
    this.imageDrawableFactory = imageDrawableFactory;
    return this;
  }

  public MusicNewsBindingModel id(Number... ids) {
    // The override only narrows the return type so that chained calls keep this model's setters.
    super.id(ids);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, DataBindingAdapter.BindingHolder holder, int updateIndex) {
    // This fails when the model's state differs from what was recorded in addTo. updateIndex is
    // only passed along for the check.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", updateIndex);
  }

  @Override
  public void handlePostBind(DataBindingAdapter.BindingHolder holder, int updateIndex) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", updateIndex);
  }

  @Override
  public void bindItem(ViewDataBinding dataBinding) {
    // The ids 1, 2 and 6 must match the layout's binding variable ids. setVariable returns false
    // when the layout declares no variable with that id, and this method turns that into an
    // exception.
    if (!dataBinding.setVariable(1, article)) {
      throw new IllegalStateException("The attribute article was defined in your data binding model "
          + "(com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found "
          + "in the layout.");
    }

    if (!dataBinding.setVariable(2, articleClickListener)) {
      throw new IllegalStateException("The attribute articleClickListener was defined in your data binding model "
          + "(com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found "
          + "in the layout.");
    }

    if (!dataBinding.setVariable(6, imageDrawableFactory)) {
      throw new IllegalStateException("The attribute imageDrawableFactory was defined in your data binding model "
          + "(com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found "
          + "in the layout.");
    }

  }

  @Override
  public void bindItemWithPayloads(ViewDataBinding dataBinding, EpoxyModel<?> previouslyBoundModel) {
    // If the previous model is null or of another type, there is nothing to diff against, so
    // everything is bound.
    if (!(previouslyBoundModel instanceof MusicNewsBindingModel)) {
      bindItem(dataBinding);
      return;
    }

    MusicNewsBindingModel that = (MusicNewsBindingModel)previouslyBoundModel;

    // This is a null-safe comparison: two null articles skip the set, and a change in either
    // direction calls setVariable.
    if ((this.article != null ? !this.article.equals(that.article) : that.article != null)) {
      dataBinding.setVariable(1, article);
    }

    // The listener is rebound only when its null-ness flips. Replacing one non-null listener with
    // another non-null one does not call setVariable here.
    if ((this.articleClickListener == null) != (that.articleClickListener == null)) {
      dataBinding.setVariable(2, articleClickListener);
    }

    if ((this.imageDrawableFactory == null) != (that.imageDrawableFactory == null)) {
      dataBinding.setVariable(6, imageDrawableFactory);
    }

  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_holder_music_news;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state at add time, which is what the pre- and
    // post-bind checks compare against.
    addWithDebugValidation(controller);
  }


  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MusicNewsBindingModel)) return false;
    // The base class comparison, such as the id, must also match.
    if (!super.equals(o)) return false;
    MusicNewsBindingModel that = (MusicNewsBindingModel) o;
    // Callbacks count only by presence, on both models.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (article != null ? !article.equals(that.article) : that.article != null) {
      return false;
    }
    if ((articleClickListener == null) != (that.articleClickListener == null)) {
      return false;
    }
    if ((imageDrawableFactory == null) != (that.imageDrawableFactory == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // This mirrors equals so that equal models hash equally. Each callback adds 0, the article
    // adds its own hash, and the listener and factory add 1 if present. For example, a null
    // article with both present gives ((s·31⁴·31 + 0)·31 + 1)·31 + 1, where s is super.hashCode().
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (article != null ? article.hashCode() : 0);
    result = 31 * result + (articleClickListener != null ? 1 : 0);
    result = 31 * result + (imageDrawableFactory != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MusicNewsBindingModel_{"
       + "article=" + article
       + ", articleClickListener=" + articleClickListener
       + ", imageDrawableFactory=" + imageDrawableFactory
       + "}"
      + super.toString();
  }

  @Override
  public EpoxyModel id(long id) {
    // This also narrows the return so the builder chain can continue.
    super.id(id);
    return this;
  }
}
