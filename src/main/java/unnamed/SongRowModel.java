/*
 * Binds one song row in a list: a title with an optional position prefix, an artist and duration
 * line, an artist thumbnail, a download control button and a file-sharing button. SongViewHolder
 * looks up the row's views and configures the download button. The model's public fields, set
 * before binding, supply the data. The full bind fills every view, while the bind that receives a
 * previously bound model refreshes only the two buttons and animates the download state change.
 * Both buttons take their state from downloadState.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncCircleImageView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.downloads.MediaDownloadControlButton;
import com.opera.mini.pro.R;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class SongRowModel extends EpoxyModelWithHolder<SongRowModel.SongViewHolder> {

    public Song song;

    public DownloadState downloadState;

    public Integer position;

    public Function1<? super Song, Unit> onPlayClick;

    /**
     * Read when the file-sharing button is clicked, not when it is bound, so a later assignment
     * still takes effect. Null makes the click do nothing.
     */
    public Function1<? super Song, Unit> onFileSharingClick;

    public static final class SongViewHolder extends BaseHolder {

        /**
         * Each entry's index is the one passed to resolve for the matching view: 0 title, 1
         * duration, 2 thumbnail, 3 file sharing, 4 download. Reordering the entries would mismatch
         * the lookups.
         */
        public static final KProperty[] propertyRefs = {
                StringUtils.propertyReference(SongViewHolder.class, "titleText", "getTitleText()Landroid/widget/TextView;", 0),
                StringUtils.propertyReference(SongViewHolder.class, "durationText", "getDurationText()Landroid/widget/TextView;", 0),
                StringUtils.propertyReference(SongViewHolder.class, "thumbnailImage",
                        "getThumbnailImage()Lcom/opera/android/custom_views/AsyncCircleImageView;", 0),
                StringUtils.propertyReference(SongViewHolder.class, "fileSharingButton", "getFileSharingButton()Landroid/widget/ImageView;", 0),
                StringUtils.propertyReference(SongViewHolder.class, "downloadButton",
                        "getDownloadButton()Lcom/opera/android/downloads/MediaDownloadControlButton;", 0)};

        public final Resolver titleText = bindView(R.id.position_with_title);

        public final Resolver durationText = bindView(R.id.artist_with_song_duration);

        public final Resolver thumbnailImage = bindView(R.id.artist_thumbnail);

        public final Resolver fileSharingButton = bindView(R.id.file_sharing_button);

        public final Resolver downloadButton = bindView(R.id.download_button);

        /**
         * Configures the download button for every song this holder later shows: the completed
         * glyph is replaced and each of the six listed states is enabled.
         */
        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            ((StylingImageView) getDownloadButton().findViewById(R.id.completed)).setImageResource(R.string.glyph_media_download_completed_free_music);
            getDownloadButton().setEnabledStates(EnumSet.of(MediaDownloadControlButton.State.NotStarted,
                    MediaDownloadControlButton.State.Paused, MediaDownloadControlButton.State.Pending,
                    MediaDownloadControlButton.State.Downloading, MediaDownloadControlButton.State.Downloaded,
                    MediaDownloadControlButton.State.Failed));
        }

        public final MediaDownloadControlButton getDownloadButton() {
            return (MediaDownloadControlButton) downloadButton.resolve(this, propertyRefs[4]);
        }
    }

    /**
     * Full bind of every view. The title is "4. " plus the song name when position is 4, or the
     * name alone when position is null. The download state is applied without animation.
     */
    @Override
    public void bind(SongViewHolder holder) {
        ((TextView) holder.titleText.resolve(holder, SongViewHolder.propertyRefs[0])).setText(position != null ? new StringBuilder().append(position).append(". ").append(song.songName).toString() : song.songName);
        // Minutes come from TimeUnit and seconds from the remainder, padded to two digits, so 185
        // seconds gives "3:05" and 45 gives "0:45". The default locale picks the digit characters.
        String string = new StringBuilder()
            .append(song.artistName).append(" \u2022 ")
            .append(String.format(Locale.getDefault(), "%d:%02d", Arrays.copyOf(new Object[]{ TimeUnit.SECONDS.toMinutes(song.durationSeconds), song.durationSeconds % 60 }, 2)))
            .toString();
        ((TextView) holder.durationText.resolve(holder, SongViewHolder.propertyRefs[1])).setText(string);
        AsyncImageView thumbnailImage = (AsyncCircleImageView) holder.thumbnailImage.resolve(holder, SongViewHolder.propertyRefs[2]);
        thumbnailImage.load(song.artistPictureUrl);
        // A new listener on each bind ties the click to this model instance, because holders are
        // reused for other songs.
        holder.getDownloadButton().setOnClickListener(new SongClickListener(this));
        updateDownloadButton(holder.getDownloadButton(), false);
        ImageView fileSharingButton = (ImageView) holder.fileSharingButton.resolve(holder, SongViewHolder.propertyRefs[3]);
        updateFileSharingButton(fileSharingButton);
    }

    /**
     * Partial rebind used when a previous model was bound to this holder. Title, duration and
     * thumbnail are left as they are, and the download state change animates.
     */
    @Override
    public void bind(SongViewHolder holder, EpoxyModel<?> previouslyBoundModel) {
        holder.getDownloadButton().setOnClickListener(new SongClickListener(this));
        updateDownloadButton(holder.getDownloadButton(), true);
        ImageView fileSharingButton = (ImageView) holder.fileSharingButton.resolve(holder, SongViewHolder.propertyRefs[3]);
        updateFileSharingButton(fileSharingButton);
    }

    /**
     * Maps each DownloadState subtype to the button state of the same name, and any other subtype
     * throws NoWhenBranchException. Progress is then set only for Downloading, Paused and
     * Downloaded, and other states keep whatever progress the button last had.
     */
    public final void updateDownloadButton(MediaDownloadControlButton downloadButton, boolean animate) {
        MediaDownloadControlButton.State downloadButtonState;
        DownloadState ds = downloadState;

        if (ds instanceof DownloadState.NotStarted) {
            downloadButtonState = MediaDownloadControlButton.State.NotStarted;
        } else if (ds instanceof DownloadState.Paused) {
            downloadButtonState = MediaDownloadControlButton.State.Paused;
        } else if (ds instanceof DownloadState.Pending) {
            downloadButtonState = MediaDownloadControlButton.State.Pending;
        } else if (ds instanceof DownloadState.Failed) {
            downloadButtonState = MediaDownloadControlButton.State.Failed;
        } else if (ds instanceof DownloadState.Downloading) {
            downloadButtonState = MediaDownloadControlButton.State.Downloading;
        } else if (ds instanceof DownloadState.Downloaded) {
            downloadButtonState = MediaDownloadControlButton.State.Downloaded;
        } else {
            throw new NoWhenBranchException();
        }
        downloadButton.setState(downloadButtonState, animate);

        if (downloadState instanceof DownloadState.Downloading) {
            downloadButton.setProgress((float) ((DownloadState.Downloading) downloadState).progress);
        } else if (downloadState instanceof DownloadState.Paused) {
            downloadButton.setProgress((float) ((DownloadState.Paused) downloadState).progress);
        } else if (downloadState instanceof DownloadState.Downloaded) {
            downloadButton.setProgress((float) ((DownloadState.Downloaded) downloadState).progress);
        }
    }

    /**
     * The button is shown only when downloadState is Downloaded. Its listener reads
     * onFileSharingClick and song when clicked.
     */
    public final void updateFileSharingButton(ImageView button) {
        DownloadState ds = downloadState;
        MiscUtils.setVisibleOrHidden(button, ds instanceof DownloadState.Downloaded, false, 2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<? super Song, Unit> function1 = onFileSharingClick;
                if (function1 != null) {
                    function1.invoke(song);
                }
            }
        });
    }
}
