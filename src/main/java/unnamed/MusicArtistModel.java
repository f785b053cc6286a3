/*
 * An Epoxy data-binding model for one music artist row that holds an Artist and a click listener
 * and writes them into the layout's binding variables. A full bind sets both variables, while a
 * bind against a previous model of this type rewrites only what changed. Setters call onMutation
 * before writing, and the pre- and post-bind hooks check that the model did not change after it
 * was added. equals and hashCode compare the artist by value but compare the listeners only by
 * whether they are null.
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

public class MusicArtistModel extends DataBindingAdapter implements GeneratedModel<DataBindingAdapter.BindingHolder> {
    public OnModelBoundListener<MusicArtistModel, BindingHolder> boundListener;
    public OnModelUnboundListener<MusicArtistModel, BindingHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<MusicArtistModel, BindingHolder> visibilityStateListener;
    public OnModelVisibilityChangedListener<MusicArtistModel, BindingHolder> visibilityChangedListener;
    public Artist artist;
    public View.OnClickListener artistClickListener;

    @Override
    public void handlePostBind(BindingHolder bindingHolder, int i) {
        if (boundListener != null) {
            boundListener.onModelBound(this, bindingHolder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding) {
        // Ids 3 and 4 are the binding variables for artist and artistClickListener; setVariable
        // returns false when the layout lacks the variable, and that is turned into an exception.
        if (!viewDataBinding.setVariable(3, this.artist)) {
            throw new IllegalStateException("The attribute artist was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if (!viewDataBinding.setVariable(4, this.artistClickListener)) {
            throw new IllegalStateException("The attribute artistClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    public void bindItemWithPayloads(ViewDataBinding viewDataBinding, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof MusicArtistModel)) {
            bindItem(viewDataBinding);
            return;
        }
        MusicArtistModel musicArtistModel = (MusicArtistModel) previousModel;
        Artist artist = this.artist;
        // A null-safe comparison: the artist is rebound when exactly one side is null or when the
        // two differ under equals.
        if (artist != null ? !artist.equals(musicArtistModel.artist) : musicArtistModel.artist != null) {
            viewDataBinding.setVariable(3, this.artist);
        }
        // Only a change in presence rebinds the listener, so a new non-null listener replacing an
        // old one leaves the old one bound.
        if ((this.artistClickListener == null) != (musicArtistModel.artistClickListener == null)) {
            viewDataBinding.setVariable(4, this.artistClickListener);
        }
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.view_holder_music_artist;
    }

    public MusicArtistModel withNumbers(Number... numbers) {
        super.id(numbers);
        return this;
    }

    public MusicArtistModel artist(Artist artist) {
        // onMutation runs before the field changes so that a change after the model was added to a
        // controller can be detected.
        onMutation();
        this.artist = artist;
        return this;
    }

    public MusicArtistModel artistClickListener(View.OnClickListener artistClickListener) {
        onMutation();
        this.artistClickListener = artistClickListener;
        return this;
    }

    /**
     * Visibility events are ignored.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BindingHolder bindingHolder) {
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BindingHolder bindingHolder) {
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BindingHolder bindingHolder, int position) {
        // Fails if the model changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(BindingHolder bindingHolder) {
        super.unbindHolder(bindingHolder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MusicArtistModel)) {
            return false;
        }
        // The base-class comparison runs first, then each listener by null-ness only, then the
        // artist by value.
        if (!super.equals(obj)) {
            return false;
        }
        MusicArtistModel musicArtistModel = (MusicArtistModel) obj;
        if ((this.boundListener == null) != (musicArtistModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (musicArtistModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (musicArtistModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (musicArtistModel.visibilityChangedListener == null)) {
            return false;
        }
        Artist artist = this.artist;
        if (artist == null ? musicArtistModel.artist == null : artist.equals(musicArtistModel.artist)) {
            return (this.artistClickListener == null) == (musicArtistModel.artistClickListener == null);
        }
        return false;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int hashCode() {
        // The four listener slots add 0 and the click listener adds only a presence bit, which
        // matches equals, so models that compare equal hash alike.
        int hashCode = super.hashCode() * 31;
        Artist artist = this.artist;
        return (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (artist != null ? artist.hashCode() : 0)) * 31
                + (this.artistClickListener != null ? 1 : 0);
    }

    @Override
    public MusicArtistModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        // Prints the artist and listener, then appends the base-class description.
        StringBuilder q = StringUtils.newStringBuilder("MusicArtistBindingModel_{artist=");
        q.append(this.artist);
        q.append(", artistClickListener=");
        q.append(this.artistClickListener);
        q.append("}");
        q.append(super.toString());
        return q.toString();
    }
}
