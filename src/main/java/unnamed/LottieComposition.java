/*
 * Parsed animation data: layers as a list and by id, precomps, image assets, characters and fonts,
 * bounds and frame range; warnings are logged and kept.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class LottieComposition {

    public final RenderStats performanceTracker = new RenderStats();
    public final HashSet<String> warnings = new HashSet<>();

    public Map<String, List<LayerModel>> precomps;
    public Map<String, ImageAssetModel> imageAssets;
    public Map<String, LabelTriple> characters;
    public IntSparseArray<GlyphKey> fontMap;
    public LongKeyedArray<LayerModel> layerMap;
    public List<LayerModel> layers;

    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean dirty;
    public int counter;
    {
        counter = 0;
    }

    /**
     * A warning is logged on each call, but the set keeps one copy of repeats.
     */
    public void addWarning(String warning) {
        WarningLogger.warn(warning);
        warnings.add(warning);
    }

    /**
     * Total animation duration in ms.
     */
    public float getDuration() {
        // The long cast drops fractional milliseconds. Example: frames 0 to 100 at 30 per second
        // give 3333.33, returned as 3333; a frame rate of 0 with a non-zero range gives
        // Long.MAX_VALUE as a float.
        return (long) (getDurationFrames() / frameRate * 1000);
    }

    /**
     * Total animation length in frames.
     */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    public LayerModel getLayerForId(long id) {
        return layerMap.get(id, null);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (LayerModel layer : layers) {
            sb.append(layer.describe("\t"));
        }
        return sb.toString();
    }
}
