/*
 * Tags finished free-music downloads with an artist string built from the song id.
 * onDownloadStatus schedules writeId3Tags on the IO dispatcher and posts a FreeMusicDownloadEvent.
 * writeId3Tags saves a retagged copy next to the file, deletes the original, renames the copy into
 * its place, rescans it and refreshes the UI on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.freemusic.statistics.FreeMusicDownloadEvent;

import java.io.IOException;

public class Id3Tagger {

    public static void writeId3Tags(DownloadItem item) {
        Context context = AppContext.context;
        try {
            String downloadId = item.freeMusicSongId;
            AbstractFile audioFile = item.location;
            if (TextUtils.isEmpty(downloadId)) {
                return;
            }

            Mp3File audioSource = new Mp3File(audioFile.getLocalFile(context));
            // The ID3v2 tag is preferred and ID3v1 is the fallback; with neither, nothing is
            // written.
            ID3v1 firstTag = audioSource.getId3v2Tag();
            ID3v1 mediaMetadata = firstTag != null
                ? firstTag
                : audioSource.getId3v1Tag();

            OptionalValue<String> artistId = MiscUtils.getMdundoId(mediaMetadata);
            // Files where getMdundoId already finds an id are left alone, so a second run does not
            // retag them.
            if (mediaMetadata != null && !artistId.isPresent()) {
                // For song id "42" the artist becomes "om-mdundo-42", and with extension "mp3" the
                // copy is named "om-mdundo-42.mp3".
                String artist = String.format("%s-%s", "om-mdundo", downloadId);
                String ext = audioFile.getExtension();
                mediaMetadata.setArtist(artist);
                MiscUtils.assignAudioSource(mediaMetadata, audioSource);

                if (audioFile.getParent() == null) {
                    return;
                }
                AbstractFile updatedAudioFile = audioFile.getParent().createFile(artist + "." + ext);

                if (updatedAudioFile != null) {
                    audioSource.save(updatedAudioFile.getLocalFile(context).getPath());
                    // If the delete fails, the tagged copy stays beside the original. If the
                    // rename fails, no scan or UI update happens.
                    if (audioFile.delete()) {
                        updatedAudioFile = updatedAudioFile.renameTo(audioFile) ? audioFile : null;
                        if (updatedAudioFile != null) {
                            FileNameUtils.scanFile(context, updatedAudioFile.getPath());
                            AbstractFile af = updatedAudioFile;
                            // af is an effectively final copy so the lambda can capture it.
                            MainThread.post(() -> MiscUtils.updateVisualState(item, af));
                        }
                    }
                }
            }
        } catch (IOException | UnsupportedTagException | InvalidDataException | NotSupportedException ignored) { }
    }

    @RuntimeMethodAnnotation
    @SuppressLint("CheckResult")
    public void onDownloadStatus(DownloadStatusEvent event) {
        DownloadItem item = event.download;
        // Only completed downloads that carry a song id are tagged.
        if (item != null && item.freeMusicSongId != null && item.isCompleted()) {
            Completable task = Completable.fromAction(() -> writeId3Tags(item))
                .subscribeOn(AppContext.getDispatcherProvider().io());
            CompletableAction onComplete = () -> { };
            ThrowingConsumer<Throwable> onError = e -> CrashReporter.reportException(new LoggedException2("Unexpected fail marking ID3", e));
            NullChecks.requireNonNull(onError, "onError is null");
            NullChecks.requireNonNull(onComplete, "onComplete is null");
            task.subscribe(new CallbackObserver(onError, onComplete));
            // Posted right after subscribing, not when tagging finishes.
            EventBus.post(new FreeMusicDownloadEvent(item.freeMusicSongId));
        }
    }
}
