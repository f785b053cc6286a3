package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.opera.android.freemusic2.model.Playlist;
import com.opera.mini.pro.R;

/**
 * Epoxy data-binding model for one playlist row in view_holder_music_playlist. The playlist is
 * bound to variable id 7 and the click listener to 8.
 */
public class MusicPlaylistModel extends nt implements eu {
	public nu viewHolderState;
	public pu boundState;
	public ru<MusicPlaylistModel, nt.a> modelHolder;
	public qu stateHelper;
	public Playlist playlist;
	public View.OnClickListener playlistClickListener;

	@Override
	public void B(Object dataBindingHolder) {
		super.N((nt.a) dataBindingHolder);
	}

	@Override
	public void y(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, wt holder) {
		nt.a dataBindingHolder = (nt.a) holder;
	}

	@Override
	public void z(int position, wt holder) {
		nt.a dataBindingHolder = (nt.a) holder;
	}

	@Override
	public void B(wt holder) {
		super.N((nt.a) holder);
	}

	@Override
	public void L(ViewDataBinding dataBinding) {
		// A false result means the layout has no variable with that id, which is treated as a
		// setup error.
		if (!dataBinding.l(7, playlist)) {
			throw new IllegalStateException("The attribute playlist was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel)"
					+ " but a data variable of that name was not found in the layout.");
		}
		if (!dataBinding.l(8, playlistClickListener)) {
			throw new IllegalStateException("The attribute playlistClickListener was defined in your data binding model (com.airbnb.epoxy"
					+ ".DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
		}
	}

	@Override
	public void M(ViewDataBinding dataBinding, yt previouslyBoundModel) {
		// A previous model of a different type gets a full bind; otherwise only changed variables
		// are set again.
		if (!(previouslyBoundModel instanceof MusicPlaylistModel)) {
			L(dataBinding);
			return;
		}

		MusicPlaylistModel oldModel = (MusicPlaylistModel) previouslyBoundModel;

		if (playlist != null ? !playlist.equals(oldModel.playlist) : oldModel.playlist != null) {
			dataBinding.l(7, playlist);
		}

		// Listeners are compared only by nullness, so swapping one non-null listener for another
		// does not rebind.
		if ((playlistClickListener == null) != (oldModel.playlistClickListener == null)) {
			dataBinding.l(8, playlistClickListener);
		}
	}

	/**
	 * Returns this typed as MusicPlaylistModel for chained calls.
	 */
	public MusicPlaylistModel withId(long id) {
		super.q(id);
		return this;
	}

	@Override
	public void a(Object dataBindingHolder, int position) {
		nt.a holder = (nt.a) dataBindingHolder;
		C("The model was changed during the bind call.", position);
	}

	@Override
	public void d(bu epochModels, Object object, int position) {
		nt.a holder = (nt.a) object;
		C("The model was changed between being added to the controller and being bound.", position);
	}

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

		if (that.viewHolderState != null) return false;
		if (that.boundState != null) return false;
		if (that.modelHolder != null) return false;
		if (that.stateHelper != null) return false;
		if (playlist != null ? !playlist.equals(that.playlist) : that.playlist != null) {
			return false;
		}
		// As in hashCode, the listener counts only as present or absent, so equal models get equal
		// hashes.
		if ((playlistClickListener == null) != (that.playlistClickListener == null))return false;
		return true;
	}

	@Override
	public void h(tt modelCollector) {
		modelCollector.addInternal(this);
		i(modelCollector);
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (viewHolderState != null ?  0:0);
		result = 31 * result + (boundState != null ? 0:0);
		result = 31 * result + (modelHolder != null ? 0 :0);
		result = 31 * result + (stateHelper !=null ? 0:0);
		result = 31 * result + (playlist != null ? playlist.hashCode() :0);
		result = 31 * result + (playlistClickListener != null ? 1:0);
		return result;
	}

	@Override
	public int n() {
		return R.layout.view_holder_music_playlist;
	}

	@Override
	public yt q(long arg0) {
		super.q(arg0);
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

	@Override
	public void y(float f, float f2, int i,
									int i2, Object obj) {
		nt.a dataBindingEpoxyHolder = (nt.a) obj;
	}

	@Override
	public void z(int i, Object obj) {
		nt.a dataBindingEpoxyHolder = (nt.a) obj;
	}
}
