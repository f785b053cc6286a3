/*
 * Loads a Bitmap for a Kotlin coroutine by wrapping its continuation in a CancellableContinuation
 * that a BitmapTarget resumes. The result comes from the memory cache when it holds the key, from
 * a queued TargetImageRequest otherwise, or is null when the request names no source. Targets wait
 * in a shared static list from creation until a load callback or LoaderCancelHandler removes them.
 * The method returns the continuation's result or the suspended marker.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class BitmapLoader2 {
    public static final BitmapLoader2 INSTANCE = new BitmapLoader2();
    public static final ArrayList<ImageTarget> pendingRequests = new ArrayList<>();

    public final Object loadBitmap(ImageRequestBuilder request, ImageLoader dispatcher, Continuation<? super Bitmap> continuation) {
        CancellableContinuation cancellable = new CancellableContinuation<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.D();
        BitmapTarget target = new BitmapTarget(cancellable);
        // The target stays in this static list until onBitmapLoaded, onLoadFailed, a cache hit or
        // the cancel handler removes it.
        pendingRequests.add(target);
        long nanoTime = System.nanoTime();
        Preconditions2.checkMain();
        // The target is removed before the exception, so a rejected fit request leaves nothing in
        // the list.
        if (request.fit) {
            pendingRequests.remove(target);
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        RequestData.Builder requestState = request.data;
        // A request with neither a uri nor a resource id loads nothing; its target is cancelled
        // and fails, resuming with null.
        if ((requestState.uri == null && requestState.resourceId == 0) ? false : true) {
            RequestData data = request.createRequest(nanoTime);
            String key = Preconditions2.createKey(data);
            Bitmap bitmap;
            // With policy 0 allowing cache reads, a hit resumes right away with the cached bitmap;
            // a miss or a disallowed read enqueues the request under the same key.
            if (!MemoryCachePolicy.shouldReadFromMemoryCache(0) || (bitmap = request.loader.getCachedBitmap(key)) == null) {
                TargetImageRequest imageRequest = new TargetImageRequest(request.loader, target, data, 0, 0, null, key, request.tag, 0);
                request.loader.enqueue(imageRequest);
            } else {
                request.loader.cancelRequest(target);
                target.subscriber.resume(bitmap, NoopSuccessHandler.INSTANCE);
                pendingRequests.remove(target);
            }
        } else {
            request.loader.cancelRequest(target);
            target.onLoadFailed(null, null);
        }

        // LoaderCancelHandler removes the target and cancels its request on the dispatcher, not on
        // request.loader.
        cancellable.p(new LoaderCancelHandler(target, request, dispatcher));
        Object o = cancellable.v();
        // COROUTINE_SUSPENDED means the caller waits until the target resumes the continuation.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return o;
    }
}
