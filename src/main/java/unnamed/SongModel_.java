/*
 * Epoxy list model for one song row. Its setters call onMutation before each write and return
 * this, so a controller can configure a row in one chained expression. addTo adds the model and
 * then runs the debug validation. The pre-bind and post-bind hooks then check that the model's
 * state has not changed since it was added. equals and hashCode cover the song, its download state
 * and its position. For the two click callbacks they only check whether each one is set.
 */
package unnamed;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.opera.mini.pro.R;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * List model for one free music song row over {@link SongRowModel}. Callbacks are compared only
 * for null or non-null.
 */
public class SongModel_ extends SongRowModel implements GeneratedModel<SongRowModel.SongViewHolder> {

    @Override
    public SongRowModel.SongViewHolder createNewHolder(ViewParent parent) {
        return new SongRowModel.SongViewHolder();
    }

    public SongModel_ song(Song song) {
        // onMutation runs before the field is written, so the mutation check sees the model as it
        // was.
        onMutation();
        this.song = song;
        return this;
    }

    public SongModel_ downloadState(DownloadState downloadState) {
        onMutation();
        this.downloadState = downloadState;
        return this;
    }

    public SongModel_ position(Integer position) {
        onMutation();
        this.position = position;
        return this;
    }

    public SongModel_ onPlayClick(Function1<? super Song, Unit> onPlayClick) {
        onMutation();
        this.onPlayClick = onPlayClick;
        return this;
    }

    public SongModel_ onFileSharingClick(Function1<? super Song, Unit> onFileSharingClick) {
        onMutation();
        this.onFileSharingClick = onFileSharingClick;
        return this;
    }

    @Override
    public SongModel_ id(long id) {
        // Overridden only to narrow the return type, so the chain stays on SongModel_.
        super.id(id);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, SongRowModel.SongViewHolder holder, int position) {
        // Catches changes made after the model was added but before this bind started.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SongRowModel.SongViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getDefaultLayout() {
        // Used when no other layout has been set on the model.
        return R.layout.free_music_song_item_view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // super.equals compares the base model's fields first; the row fields follow.
        if (!(o instanceof SongModel_) || !super.equals(o)) {
            return false;
        }
        SongModel_ that = (SongModel_) o;
        return Objects.equals(song, that.song) && Objects.equals(downloadState, that.downloadState)
                && Objects.equals(position, that.position)
                && (onPlayClick == null) == (that.onPlayClick == null)
                && (onFileSharingClick == null) == (that.onFileSharingClick == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(song);
        result = 31 * result + Objects.hashCode(downloadState);
        result = 31 * result + Objects.hashCode(position);
        // Each callback adds 1 if set and 0 if not, matching equals. Two models that differ only
        // in which non-null lambda they hold therefore hash alike and count as unchanged.
        result = 31 * result + (onPlayClick != null ? 1 : 0);
        result = 31 * result + (onFileSharingClick != null ? 1 : 0);
        return result;
    }
}
