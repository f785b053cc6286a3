/*
 * Builds a group of child layers from a precomposition's layer models, then draws them, reports
 * their bounds and moves them through time together. The constructor walks the models from last to
 * first and inserts each layer at the front of layers, so list order matches model order. The
 * model just before a matted model becomes that layer's matte instead of being listed. Parents are
 * then linked by layer id. setProgress converts the incoming progress through time remapping or
 * the start frame offset, then the time stretch, before passing it to every child.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
  public final List<BaseLayer> layers = new ArrayList<>();
  public final RectF newClipRect = new RectF();
  public final RectF rect = new RectF();
  public BaseKeyframeAnimation<Float, Float> timeRemapping;

  public Paint layerPaint = new Paint();

  public CompositionLayer(LottieDrawable lottieDrawable, Layer layerModel,
      List<Layer> layerModels, LottieComposition composition) {
    super(lottieDrawable, layerModel);

    AnimatableFloatValue timeRemappingAnimation = layerModel.timeRemapping;
    if (timeRemappingAnimation != null) {
      // The animation is added and listened to so that changes to the remapped value reach this
      // layer.
      addAnimation(timeRemapping = timeRemappingAnimation.createAnimation());
      timeRemapping.listeners.add(this);
    } else {
      timeRemapping = null;
    }

    LongSparseArray<BaseLayer> layerMap =
        new LongSparseArray<>(composition.layers.size());

    BaseLayer mattedLayer = null;
    for (int i = layerModels.size() - 1; i >= 0; i--) {
      Layer lm = layerModels.get(i);
      BaseLayer layer;
      switch (lm.layerType) {
        case PRE_COMP:
          layer = new CompositionLayer(lottieDrawable, lm, composition.precomps.get(lm.refId), composition);
          break;
        case SOLID:
          layer = new SolidLayer(lottieDrawable, lm);
          break;
        case IMAGE:
          layer = new ImageLayer(lottieDrawable, lm);
          break;
        case NULL:
          layer = new NullLayer(lottieDrawable, lm);
          break;
        case SHAPE:
          layer = new ShapeLayer(lottieDrawable, lm);
          break;
        case TEXT:
          layer = new TextLayer(lottieDrawable, lm);
          break;
        default:
          Logger.warning("Unknown layer type " + lm.layerType);
          // Unknown types are skipped; a pending matte request then goes to the next layer that is
          // created.
          layer = null;
      }
      if (layer != null) {
        layerMap.put(layer.layerModel.layerId, layer);
        if (mattedLayer != null) {
          mattedLayer.matteLayer = layer;
          mattedLayer = null;
        } else {
          layers.add(0, layer);
          switch (lm.matteType) {
            case ADD:
            case INVERT:
              mattedLayer = layer;
              break;
          }
        }
      }
    }
    for (int i = 0; i < layerMap.size(); i++) {
      BaseLayer layerView = layerMap.get(layerMap.keyAt(i));
      if (layerView == null) {
        continue;
      }
      // Parents are found only among this composition's layers; an unmatched parentId leaves
      // parentLayer unset.
      BaseLayer parentLayer = layerMap.get(layerView.layerModel.parentId);
      if (parentLayer != null) {
        layerView.parentLayer = parentLayer;
      }
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    for (int i = layers.size() - 1; i >= 0; i--) {
      rect.set(0, 0, 0, 0);

      // Each child's bounds start empty and are measured with boundsMatrix, then merged into
      // outBounds.
      layers.get(i).getBounds(rect, boundsMatrix, true);
      outBounds.union(rect);
    }
  }

  @Override public <T> void addValueCallback(
      T property, LottieValueCallback<T> callback) {
    transform.applyValueCallback(property, callback);

    if (property == LottieProperty.TIME_REMAP) {
      if (callback == null) {
        if (timeRemapping != null) {
          timeRemapping.setValueCallback(null);
        }
      } else {
        // A non-null callback replaces the remap animation with one driven by the callback; a null
        // callback only clears the callback on the existing one.
        timeRemapping = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, null);
        timeRemapping.listeners.add(this);
        addAnimation(timeRemapping);
      }
    }
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
    L.beginSection("CompositionLayer#draw");
    newClipRect.set(0, 0, layerModel.preCompWidth, layerModel.preCompHeight);
    parentMatrix.mapRect(newClipRect);
    canvas.save();
    for (int i = layers.size() - 1; i >= 0; i--) {
      // One save surrounds all children, and an empty precomp rectangle means children draw
      // unclipped.
      boolean nonEmptyClip = !newClipRect.isEmpty() ? canvas.clipRect(newClipRect) : true;
      if (nonEmptyClip) {
        layers.get(i).draw(canvas, parentMatrix, alpha);
      }
    }
    canvas.restore();
    L.endSection("CompositionLayer#draw");
  }

  @Override
  public void resolveChildKeyPath(
          KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    for (int i = 0; i < layers.size(); i++) {
      layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override public void setProgress(float progress) {
    super.setProgress(progress);
    if (timeRemapping != null) {

      float duration = (lottieDrawable.composition.getDurationFrames() + 0.01f);
      float frameDelta = layerModel.composition.startFrame;
      // For example, a remap value of 1.0 at frame rate 30, start frame 0 and 60 duration frames
      // gives 30 / 60.01 ≈ 0.4999. The extra 0.01 keeps a value of 2.0 at 60 / 60.01, just under
      // 1.
      progress = ((timeRemapping.getValue() * layerModel.composition.frameRate) - frameDelta) / duration;
    }
    if (timeRemapping == null) {
      // Without remapping, a start frame of 15 in a 60-frame composition subtracts 0.25.
      progress -= layerModel.startFrame / layerModel.composition.getDurationFrames();
    }
    // A stretch of 0 is skipped to avoid dividing by zero; a stretch of 2 halves the progress.
    if (layerModel.timeStretch != 0) {
      progress /= layerModel.timeStretch;
    }
    for (int i = layers.size() - 1; i >= 0; i--) {
      layers.get(i).setProgress(progress);
    }
  }
}
