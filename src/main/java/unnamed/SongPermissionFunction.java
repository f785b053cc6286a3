/*
 * A one-argument function over a FreeMusicFragment and a song that receives the storage permission
 * result. When the result is true, it reaches the fragment's view model through an access method
 * and calls execute on its update-download use case with the song. Otherwise it does nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Once storage permission is granted, hands the song to the download actions.
 */
public final class SongPermissionFunction extends Lambda implements Function1 {
    public final FreeMusicFragment fragment;
    public final SongWithDownload songEntity;

    public SongPermissionFunction(FreeMusicFragment fragment, SongWithDownload songEntity) {
        super(1);
        this.fragment = fragment;
        this.songEntity = songEntity;
    }

    @Override
    public Object invoke(Object granted) {
        if (((Boolean) granted).booleanValue()) {
            FreeMusicFragment.access$viewModelOf(this.fragment).updateSongDownloadUseCase.execute(this.songEntity);
        }
        return Unit.INSTANCE;
    }
}
