/*
 * Coroutine body that takes a SongWithDownload, asks the handler to enqueue its download with a
 * 1000 ms argument and completes with Unit. create builds a fresh instance bound to the song, and
 * invokeSuspend then runs on that instance. invoke does the same work directly, without building a
 * new instance.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.opera.android.freemusic2.usecase.ObserveDownloadsUseCase$getSongDownloadFlow$2", f = "ObserveDownloadsUseCase.kt", l = {}, m = "invokeSuspend")
public final class SongDownloadFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public SongWithDownload scope;
    public final DownloadActionHandler useCase;

    public SongDownloadFlow(DownloadActionHandler useCase, Continuation continuation) {
        super(2, continuation);
        this.useCase = useCase;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        SongDownloadFlow songDownloadFlow = new SongDownloadFlow(this.useCase, continuation);
        // The song arrives as the lambda's first argument and is stored here so that invokeSuspend
        // can read it.
        songDownloadFlow.scope = (SongWithDownload) obj;
        return (Continuation<Unit>) (Continuation) songDownloadFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; the body has no suspension points,
        // so it runs once, straight through.
        ResultKt.throwOnFailure(obj);
        SongWithDownload scope = this.scope;
        this.useCase.enqueueDownload(scope, 1000L);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        continuation.getContext();
        SongWithDownload scope = (SongWithDownload) obj;
        ResultKt.throwOnFailure(Unit.INSTANCE);
        useCase.enqueueDownload(scope, 1000L);
        return Unit.INSTANCE;
    }
}
