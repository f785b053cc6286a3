/*
 * Holds a playlist fragment and one song. When invoked with the permission result, it passes the
 * song to handleSongAction on the view model's download use case. A false result changes nothing,
 * and Unit is returned either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Once storage permission is granted, starts or resumes the song's download. */
public final class SongDownloadPermissionAction extends Lambda implements Function1 {
    public final PlaylistFragment fragment;
    public final SongWithDownload songEntity;

    public SongDownloadPermissionAction(PlaylistFragment fragment, SongWithDownload songEntity) {
        super(1);
        this.fragment = fragment;
        this.songEntity = songEntity;
    }

    @Override
    public Object invoke(Object granted) {
        if ((Boolean) granted) {
            fragment.getViewModel().updateSongDownloadUseCase.handleSongAction(songEntity);
        }
        return Unit.INSTANCE;
    }
}
