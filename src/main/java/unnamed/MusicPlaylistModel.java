/*
 * Epoxy data-binding model that shows one Playlist row in the view_holder_music_playlist layout,
 * pushing the playlist and its click listener into binding variables 7 and 8. Setters record a
 * mutation before writing, so the pre- and post-bind checks can reject changes made after the
 * model was added to a controller. On rebind it compares with the previously bound model and
 * resets only the variables that differ, using the same comparison rules as equals and hashCode,
 * which Epoxy relies on to diff models.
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

import com.opera.android.freemusic2.model.Playlist;
import com.opera.mini.pro.R;

public class MusicPlaylistModel extends DataBindingAdapter implements GeneratedModel<DataBindingAdapter.BindingHolder> {
	/**
	 * None of these four listeners is invoked in this class; equals and hashCode look only at
	 * whether each is null.
	 */
	public OnModelBoundListener<MusicPlaylistModel, BindingHolder> viewHolderState;
	public OnModelUnboundListener<MusicPlaylistModel, BindingHolder> boundState;
	public OnModelVisibilityChangedListener<MusicPlaylistModel, BindingHolder> modelHolder;
	public OnModelVisibilityStateChangedListener<MusicPlaylistModel, BindingHolder> stateHelper;
	public Playlist playlist;
	public View.OnClickListener playlistClickListener;

	/**
	 * onMutation runs before the write so the change is recorded; returning this allows chained
	 * setters.
	 */
	public MusicPlaylistModel playlist(Playlist playlist) {
		onMutation();
		this.playlist = playlist;
		return this;
	}

	public MusicPlaylistModel playlistClickListener(View.OnClickListener playlistClickListener) {
		onMutation();
		this.playlistClickListener = playlistClickListener;
		return this;
	}

	@Override
	public void unbind(BindingHolder holder) {
		super.unbindHolder(holder);
	}

	@Override
	public void bindItem(ViewDataBinding dataBinding) {
		// ViewDataBinding.setVariable returns false when the layout declares no variable with that
		// id, so a layout without the playlist variable fails here instead of showing empty data.
		if (!dataBinding.setVariable(7, playlist)) {
			throw new IllegalStateException("The attribute playlist was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel)"
					+ " but a data variable of that name was not found in the layout.");
		}
		if (!dataBinding.setVariable(8, playlistClickListener)) {
			throw new IllegalStateException("The attribute playlistClickListener was defined in your data binding model (com.airbnb.epoxy"
					+ ".DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
		}
	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding dataBinding, EpoxyModel<?> previouslyBoundModel) {
		// A null or differently typed previous model gives nothing to compare against, so
		// everything is bound.
		if (!(previouslyBoundModel instanceof MusicPlaylistModel)) {
			bindItem(dataBinding);
			return;
		}

		MusicPlaylistModel oldModel = (MusicPlaylistModel) previouslyBoundModel;

		// Null-safe comparison: old null with new non-null, or two unequal playlists, rebind; two
		// equal playlists skip the call.
		if (playlist != null ? !playlist.equals(oldModel.playlist) : oldModel.playlist != null) {
			dataBinding.setVariable(7, playlist);
		}

		// Only a change between null and non-null rebinds the listener, matching equals; replacing
		// one non-null listener with another counts as unchanged.
		if ((playlistClickListener == null) != (oldModel.playlistClickListener == null)) {
			dataBinding.setVariable(8, playlistClickListener);
		}
	}

	/**
	 * Same as id(long), returning this typed as MusicPlaylistModel for chaining.
	 */
	public MusicPlaylistModel withId(long id) {
		super.id(id);
		return this;
	}

	@Override
	public void handlePostBind(BindingHolder holder, int position) {
		// Epoxy compares the model's current hash code with the one recorded when it was added and
		// throws with this message on a mismatch, so hashCode must cover every bound field.
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public void handlePreBind(EpoxyViewHolder epochModels, BindingHolder holder, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	/**
	 * super.equals runs first, then the listeners by nullity, the playlist by equals and the click
	 * listener by nullity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)return true;
		if (!(o instanceof MusicPlaylistModel)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		MusicPlaylistModel that = (MusicPlaylistModel) o;

		if ((viewHolderState == null) != (that.viewHolderState == null)) return false;
		if ((boundState == null) != (that.boundState == null)) return false;
		if ((modelHolder == null) != (that.modelHolder == null)) return false;
		if ((stateHelper == null) != (that.stateHelper == null)) return false;
		if (playlist != null ? !playlist.equals(that.playlist) : that.playlist != null) {
			return false;
		}
		if ((playlistClickListener == null) != (that.playlistClickListener == null))return false;
		return true;
	}

	@Override
	public void addTo(EpoxyController modelCollector) {
		// Registers with the controller first, then runs addWithDebugValidation.
		super.addTo(modelCollector);
		addWithDebugValidation(modelCollector);
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Each listener term adds 0 whether null or not, so these lines only multiply by 31; the
		// hash varies only with super's hash, the playlist's hash and 1 or 0 for the click
		// listener, which keeps equal models at equal hashes.
		result = 31 * result + (viewHolderState != null ?  0:0);
		result = 31 * result + (boundState != null ? 0:0);
		result = 31 * result + (modelHolder != null ? 0 :0);
		result = 31 * result + (stateHelper !=null ? 0:0);
		result = 31 * result + (playlist != null ? playlist.hashCode() :0);
		result = 31 * result + (playlistClickListener != null ? 1:0);
		return result;
	}

	@Override
	protected int getDefaultLayout() {
		return R.layout.view_holder_music_playlist;
	}

	@Override
	public MusicPlaylistModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public String toString() {
		return StringUtils.newStringBuilder("MusicPlaylistBindingModel_{playlist=")
								.append(playlist)
								.append(", playlistClickListener=")
								.append(playlistClickListener).append("}")
								.append(super.toString())
								.toString();
	}

	/**
	 * Both visibility callbacks are empty, so visibility changes reach neither modelHolder nor
	 * stateHelper.
	 */
	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
									int visibleWidth, BindingHolder dataBindingEpoxyHolder) {
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, BindingHolder dataBindingEpoxyHolder) {
	}
}
