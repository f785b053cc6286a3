/*
 * A Callable that loads a Lottie composition synchronously from a raw resource, using a cache key
 * only when the view asks for caching.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieCompositionLoader implements Callable {

    public final LottieAnimationView animationView;
    public final int resId;

    public LottieCompositionLoader(LottieAnimationView lottieAnimationView, int resId) {
        this.animationView = lottieAnimationView;
        this.resId = resId;
    }

    @Override
    public Object call() throws Exception {
        LottieAnimationView lottieAnimationView = this.animationView;
        // The view's flag is read when call runs, not when the loader is built; when it is off no
        // cache key is passed.
        if (lottieAnimationView.cacheComposition) {
            Context context = lottieAnimationView.getContext();
            return LottieCompositionFactory.fromRawResSync(
                    context,
                    this.resId,
                    LottieCompositionFactory.rawResCacheKey(context, this.resId));
        }
        return LottieCompositionFactory.fromRawResSync(lottieAnimationView.getContext(), this.resId, null);
    }
}
