/*
 * Parses one keyframe from a reader into a c10, either as a single static value or as a timed
 * keyframe with a start frame, start and end values, optional path points and an interpolator. The
 * timed form reads named fields in a loop, then picks the interpolator: linear for hold keyframes
 * or when either control point is missing, otherwise the one z returns for the two control points.
 * These curve interpolators are shared across calls through a static map of weak references keyed
 * by a hash of the clamped control points, read and written under the class lock.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class BezierKeyframeParser {

    /**
     * One shared linear interpolator, used for hold keyframes and for keyframes without both
     * control points.
     */
    public static final Interpolator linearInterpolator = new LinearInterpolator();

    /**
     * The position of each name is its case number in the switch below, so "t" is case 0 and "ti"
     * is case 7.
     */
    public static t00.a KEYFRAME_NAMES = t00.a.a("t", "s", "e", "o", "i", "h", "to", "ti");
    /**
     * Starts null and is created on first use by getInterpolatorCache; weak values let unused
     * interpolators be collected while their entries stay.
     */
    public static i6<WeakReference<Interpolator>> interpolatorCache = null;

    /**
     * isBezier picks the timed form; when false, one value is read and wrapped as a static
     * keyframe.
     */
    public static <T> c10<T> parseKeyframe(
            t00 reader,
            hv composition,
            float scale,
            q00<T> valueParser,
            boolean isBezier
    ) throws IOException {
        if (isBezier) {
            return parseKeyframe(reader, composition, scale, valueParser);
        } else {
            return parseStaticKeyframe(reader, composition, scale, valueParser);
        }
    }

    private static <T> c10<T> parseKeyframe(
            t00 reader,
            hv composition,
            float scale,
            q00<T> valueParser
    ) throws IOException {
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        Interpolator interpolator = null;
        boolean hold = false;

        PointF cp1 = null;
        PointF cp2 = null;
        PointF startPathPoint = null;
        PointF endPathPoint = null;

        reader.b();
        while (reader.f()) {
            switch (reader.v(KEYFRAME_NAMES)) {
                case 0:
                    startFrame = (float) reader.k();
                    break;
                case 1:
                    startValue = valueParser.a(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.a(reader, scale);
                    break;
                case 3:
                    cp1 = yz.b(reader, scale);
                    break;
                case 4:
                    cp2 = yz.b(reader, scale);
                    break;
                case 5:
                    // Hold is true only when the read number is exactly 1.
                    hold = reader.l() == 1;
                    break;
                case 6:
                    startPathPoint = yz.b(reader, scale);
                    break;
                case 7:
                    endPathPoint = yz.b(reader, scale);
                    break;
                default:
                    reader.x();
            }
        }

        reader.d();

        // A hold keyframe keeps its start value for the whole span: the end value is replaced by
        // the start value, and any control points read are ignored.
        if (hold) {
            interpolator = linearInterpolator;
            endValue = startValue;
        } else if (cp1 != null && cp2 != null) {
            // Clamp the control points before they are hashed and cached.
            cp1.x = a10.b(cp1.x, -scale, scale);
            // With scale 2, a control point of (5, 150) becomes (2, 100).
            cp1.y = a10.b(cp1.y, -100f, 100f);
            cp2.x = a10.b(cp2.x, -scale, scale);
            cp2.y = a10.b(cp2.y, -100f, 100f);

            // The key is taken after clamping, so raw points that clamp to the same values share
            // one cache entry.
            int hash = b10.h(cp1.x, cp1.y, cp2.x, cp2.y);
            WeakReference<Interpolator> interpolatorRef;
            synchronized (BezierKeyframeParser.class) {
                interpolatorRef = getInterpolatorCache().f(hash, null);
            }
            if (interpolatorRef != null) {
                interpolator = interpolatorRef.get();
            }
            // A reference whose interpolator has been collected counts as a miss, just like a
            // missing entry, and a new interpolator is built and stored.
            if (interpolatorRef == null || interpolator == null) {
                // The division by scale happens only on a miss and after hashing, so the key stays
                // in clamped units.
                cp1.x /= scale;
                cp1.y /= scale;
                cp2.x /= scale;
                cp2.y /= scale;
                try {
                    interpolator = AppCompatDelegateImpl.i.z(cp1.x, cp1.y, cp2.x, cp2.y);
                } catch (IllegalArgumentException e) {
                    // For this one message, a second try caps the first x at 1 and raises the
                    // second x to at least 0; any other IllegalArgumentException gives a new
                    // linear interpolator.
                    if (e.getMessage().equals("The Path cannot loop back on itself.")) {
                        interpolator = AppCompatDelegateImpl.i.z(Math.min(cp1.x, 1f), cp1.y, Math.max(cp2.x, 0f), cp2.y);
                    } else {
                        interpolator = new LinearInterpolator();
                    }
                }

                // Storing is best-effort: an ArrayIndexOutOfBoundsException is swallowed and the
                // new interpolator is still used for this keyframe.
                try {
                    interpolatorRef = new WeakReference<>(interpolator);
                    synchronized (BezierKeyframeParser.class) {
                        interpolatorCache.i(hash, interpolatorRef);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Ignore
                }
            }
        } else {
            interpolator = linearInterpolator;
        }

        c10<T> keyframe = new c10<T>(composition, startValue, endValue, interpolator, startFrame, null);
        // The path points are set after construction and stay null when their fields were absent.
        keyframe.m = startPathPoint;
        keyframe.n = endPathPoint;
        return keyframe;
    }

    private static <T> c10<T> parseStaticKeyframe(
            t00 reader,
            hv composition,
            float scale,
            q00<T> valueParser
    ) throws IOException {
        // No field names are read here; the value parser consumes the whole value.
        T value = valueParser.a(reader, scale);
        return new c10<>(value);
    }

    // Lazily creates the interpolator cache.
    private synchronized static i6<WeakReference<Interpolator>> getInterpolatorCache() {
        // Runs under the same class lock as the cache reads and writes, so two first calls at once
        // cannot create two caches.
        if (interpolatorCache == null) {
            interpolatorCache = new i6<>(10);
        }
        return interpolatorCache;
    }
}
