/*
 * Kotlin callback that, when given true, has the fragment's view model run its song download
 * update use case for the stored song; it returns Unit in every case.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SongAddAction extends Lambda implements Function1 {

    public final FreeMusicFragment presenter;
    public final SongWithDownload songEntity;

    public SongAddAction(FreeMusicFragment freeMusicFragment, SongWithDownload songEntity) {
        super(1);
        this.presenter = freeMusicFragment;
        this.songEntity = songEntity;
    }

    @Override
    public Object invoke(Object songAdd) {
        // The argument must be a Boolean: null or another type throws on the cast or unboxing, and
        // a missing view model throws NullPointerException.
        if ((Boolean) songAdd) {

            FreeMusicViewModel viewModelOf = FreeMusicFragment.access$viewModelOf(presenter);

            if (viewModelOf == null) {
                throw null;
            }

            Intrinsics.checkParameterIsNotNull(songEntity, "songEntity");

            viewModelOf.updateSongDownloadUseCase.execute(songEntity);
        }

        return Unit.INSTANCE;
    }
}
