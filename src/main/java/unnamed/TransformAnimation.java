/*
 * Builds one animation per property present in an AnimatableTransform and composes their current
 * values into a single Matrix. Callers register the animations with a layer through
 * addAnimationsToLayer and attach a change listener through addListener. applyValueCallback lets a
 * caller override a property, creating a static keyframe for the basic properties that were
 * absent. getMatrix and getMatrixForProgress both reset and return the same matrix field, so a
 * returned matrix changes on the next call to either. The three skew matrices and the value array
 * are scratch space allocated only when the transform has a skew.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

/** A transform class to keep track of animated transforms for a layer. */
public class TransformAnimation {

  public final Matrix matrix = new Matrix();

  public Animatable<PointF, PointF> positionAnimation;
  public Animatable<?, PointF> anchorAnimation;
  public Animatable<ShapeData, ShapeData> scaleAnimation;
  public Animatable<Float, Float> rotationAnimation;
  public FloatKeyframeAnimation skewAnimation;
  public FloatKeyframeAnimation skewAngleAnimation;
  public Animatable<Integer, Integer> opacityAnimation;
  public Animatable<?, Float> startOpacityAnimation;
  public Animatable<?, Float> endOpacityAnimation;

  public TransformAnimation(AnimatableTransform transform) {
    // Each property stays null when the transform lacks it; getMatrix, addListener and
    // applyValueCallback all check for null before use.
    positionAnimation =
        transform.position == null ? null : transform.position.createAnimation();
    anchorAnimation =
        transform.anchorPoint == null ? null : transform.anchorPoint.createAnimation();
    scaleAnimation =
        transform.scale == null ? null : transform.scale.createAnimation();
    rotationAnimation =
        transform.rotation == null ? null : transform.rotation.createAnimation();
    skewAnimation =
        transform.skew == null ? null : (FloatKeyframeAnimation) transform.skew.createAnimation();
    // The scratch matrices exist only when a skew is present at construction, and getMatrix reads
    // them only inside its skewAnimation check.
    if (skewAnimation != null) {
      skewMatrix = new Matrix();
      skewOffsetMatrix = new Matrix();
      skewResultMatrix = new Matrix();
      // Nine values hold a 3x3 matrix in the order Matrix.setValues expects.
      matrixValues = new float[9];
    } else {
      skewMatrix = null;
      skewOffsetMatrix = null;
      skewResultMatrix = null;
      matrixValues = null;
    }
    // The skew angle is built even without a skew, but getMatrix reads it only when skewAnimation
    // is non-null.
    skewAngleAnimation =
        transform.skewAngle == null
            ? null
            : (FloatKeyframeAnimation) transform.skewAngle.createAnimation();

    // With no else branch the field keeps its default null when the transform has no opacity.
    if (transform.opacity != null) {
      opacityAnimation = transform.opacity.createAnimation();
    }
    if (transform.startOpacity != null) {
      startOpacityAnimation = transform.startOpacity.createAnimation();
    } else {
      startOpacityAnimation = null;
    }
    if (transform.endOpacity != null) {
      endOpacityAnimation = transform.endOpacity.createAnimation();
    } else {
      endOpacityAnimation = null;
    }
  }

  /**
   * Passes all nine fields as they are, null ones included, opacity animations first.
   */
  public void addAnimationsToLayer(ContentLayerHost layer) {
    layer.addAnimation(opacityAnimation);
    layer.addAnimation(startOpacityAnimation);
    layer.addAnimation(endOpacityAnimation);

    layer.addAnimation(positionAnimation);
    layer.addAnimation(anchorAnimation);
    layer.addAnimation(scaleAnimation);
    layer.addAnimation(rotationAnimation);
    layer.addAnimation(skewAnimation);
    layer.addAnimation(skewAngleAnimation);
  }

  /**
   * Attaches the same listener to each non-null animation; an animation created later by
   * applyValueCallback does not get it from this call.
   */
  public void addListener(Animatable.ValueChangedListener listener) {
    if (opacityAnimation != null) {
      opacityAnimation.listeners.add(listener);
    }
    if (startOpacityAnimation != null) {
      startOpacityAnimation.listeners.add(listener);
    }
    if (endOpacityAnimation != null) {
      endOpacityAnimation.listeners.add(listener);
    }
    if (positionAnimation != null) {
      positionAnimation.listeners.add(listener);
    }
    if (anchorAnimation != null) {
      anchorAnimation.listeners.add(listener);
    }
    if (scaleAnimation != null) {
      scaleAnimation.listeners.add(listener);
    }
    if (rotationAnimation != null) {
      rotationAnimation.listeners.add(listener);
    }
    if (skewAnimation != null) {
      skewAnimation.listeners.add(listener);
    }
    if (skewAngleAnimation != null) {
      skewAngleAnimation.listeners.add(listener);
    }
  }

  /**
   * Matches the property by reference against the LottieProperty keys; returns true when the
   * callback was installed and false for an unknown key or a skew or start/end opacity that was
   * never animated.
   */
  public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
    if (property == LottieProperty.TRANSFORM_POSITION) {
      if (positionAnimation == null) {
        // An absent position becomes a static keyframe driven by the callback, with an origin
        // PointF as its starting value.
        positionAnimation = new StaticKeyframe<>(callback, new PointF());
      } else {
        positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorAnimation == null) {
        anchorAnimation = new StaticKeyframe<>(callback, new PointF());
      } else {
        anchorAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scaleAnimation == null) {
        // An absent scale starts from a fresh ShapeData.
        scaleAnimation = new StaticKeyframe<>(callback, new ShapeData());
      } else {
        scaleAnimation.setValueCallback((LottieValueCallback<ShapeData>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotationAnimation == null) {
        // An absent rotation starts at 0f; getMatrix reads it through getValue because it is a
        // StaticKeyframe.
        rotationAnimation = new StaticKeyframe<>(callback, 0f);
      } else {
        rotationAnimation.setValueCallback((LottieValueCallback<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacityAnimation == null) {
        // An absent opacity starts at 100.
        opacityAnimation = new StaticKeyframe<>(callback, 100);
      } else {
        opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
      // Start opacity can only be overridden when it already exists; otherwise nothing is created
      // and false is returned.
      if (startOpacityAnimation != null) {
        if (startOpacityAnimation == null) {
          startOpacityAnimation = new StaticKeyframe<>(callback, 100);
        } else {
          startOpacityAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        }
      } else {
        return false;
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
      if (endOpacityAnimation != null) {
        if (endOpacityAnimation == null) {
          endOpacityAnimation = new StaticKeyframe<>(callback, 100);
        } else {
          endOpacityAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        }
      } else {
        return false;
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW) {
      // Skew, like skew angle below, accepts a callback only when the transform already had one.
      if (skewAnimation != null) {
        if (skewAnimation == null) {
          skewAnimation = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
        }
        skewAnimation.setValueCallback((LottieValueCallback<Float>) callback);
      } else {
        return false;
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
      if (skewAngleAnimation != null) {
        if (skewAngleAnimation == null) {
          skewAngleAnimation =
              new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
        }
        skewAngleAnimation.setValueCallback((LottieValueCallback<Float>) callback);
      } else {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }

  public final Matrix skewMatrix;
  public final Matrix skewOffsetMatrix;
  public final Matrix skewResultMatrix;
  public final float[] matrixValues;

  /**
   * Zeroes all nine entries so each of the three setValues calls in getMatrix starts from zeros
   * and sets only the entries it needs.
   */
  public final void resetValues() {
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0f;
    }
  }

  /**
   * Computes and returns the transform matrix
   *
   * <p>The matrix returned by this method is reused in future calls. If you would like to modify
   * this matrix, {@link Matrix#set(Matrix)} it instead of your matrix.
   */
  public Matrix getMatrix() {
    // Starts from identity because the matrix field is shared between calls.
    matrix.reset();

    // Every step is pre-concatenated, so a point goes through them in reverse: minus position,
    // scale, skew, rotation, then plus anchor; e.g. position (5,5), scale 2, anchor (10,0) maps
    // point (5,5) to (0,0), then (0,0), then (10,0).
    if (anchorAnimation != null) {
      PointF anchorPoint = anchorAnimation.getValue();
      // Translating by zero changes nothing, so the call is skipped.
      if (anchorPoint.x != 0f || anchorPoint.y != 0f) {
        matrix.preTranslate(anchorPoint.x, anchorPoint.y);
      }
    }

    if (rotationAnimation != null) {
      float rotation = 0f;
      // A static keyframe is read through getValue; any other rotation animation must be a
      // FloatKeyframeAnimation or the cast throws.
      if (rotationAnimation instanceof StaticKeyframe) {
        rotation = rotationAnimation.getValue();
      } else {
        rotation = ((FloatKeyframeAnimation) rotationAnimation).getCurrentValue();
      }
      if (rotation != 0f) {
        matrix.preRotate(rotation);
      }
    }

    if (skewAnimation != null) {
      // The angle used is 90 minus the skew angle; with no skew angle the defaults cos 0 and sin 1
      // equal that formula at angle 0.
      float mCos = skewAngleAnimation == null
          ? 0f
          : (float) Math.cos(Math.toRadians(-skewAngleAnimation.getCurrentValue() + 90f));
      float mSin = skewAngleAnimation == null
          ? 1f
          : (float) Math.sin(Math.toRadians(-skewAngleAnimation.getCurrentValue() + 90f));
      // Skew is in degrees, so 45 gives a tangent of 1.
      float mTan = (float) Math.tan(Math.toRadians(skewAnimation.getCurrentValue()));
      resetValues();
      // First matrix: a rotation into the skew axis, with values cos, sin, -sin, cos.
      matrixValues[0] = mCos;
      matrixValues[1] = mSin;
      matrixValues[3] = -mSin;
      matrixValues[4] = mCos;
      matrixValues[8] = 1f;
      skewMatrix.setValues(matrixValues);

      resetValues();
      // A shear with the tangent in slot 3, so y becomes tan times x plus y.
      matrixValues[0] = 1f;
      matrixValues[3] = mTan;
      matrixValues[4] = 1f;
      matrixValues[8] = 1f;
      skewOffsetMatrix.setValues(matrixValues);

      resetValues();
      // The transpose of the first matrix, i.e. the rotation back.
      matrixValues[0] = mCos;
      matrixValues[1] = -mSin;
      matrixValues[3] = mSin;
      matrixValues[4] = mCos;
      matrixValues[8] = 1f;
      skewResultMatrix.setValues(matrixValues);

      // These two preConcat calls give result times shear times rotation; e.g. a skew angle of 90
      // makes cos 1 and sin 0, both rotations become identity, and a 45 degree skew maps (1,0) to
      // (1,1).
      skewOffsetMatrix.preConcat(skewMatrix);
      skewResultMatrix.preConcat(skewOffsetMatrix);
      matrix.preConcat(skewResultMatrix);
    }

    if (scaleAnimation != null) {
      ShapeData scale = scaleAnimation.getValue();
      // A scale of 1 on both axes is identity, so the call is skipped.
      if (scale.scaleX != 1f || scale.scaleY != 1f) {
        matrix.preScale(scale.scaleX, scale.scaleY);
      }
    }

    if (positionAnimation != null) {
      PointF position = positionAnimation.getValue();
      if (position.x != 0f || position.y != 0f) {
        // Position is applied negated, as the first step a point goes through.
        matrix.preTranslate(-position.x, -position.y);
      }
    }

    return matrix;
  }

  /**
   * Blends from identity at progress 0 to the full anchor, scale and rotation at progress 1;
   * position serves only as the rotation pivot, and skew is ignored.
   */
  public Matrix getMatrixForProgress(float progress) {
    PointF anchor = anchorAnimation == null ? null : anchorAnimation.getValue();
    ShapeData scale = scaleAnimation == null ? null : scaleAnimation.getValue();

    matrix.reset();
    if (anchor != null) {
      matrix.preTranslate(anchor.x * progress, anchor.y * progress);
    }
    if (scale != null) {
      // Scale blends geometrically: scaleX 4 at progress 0.5 gives 2, and progress 0 gives 1.
      matrix.preScale((float) Math.pow(scale.scaleX, progress), (float) Math.pow(scale.scaleY, progress));
    }

    if (rotationAnimation != null) {
      // Rotation is read through getValue here; e.g. 90 degrees at progress 0.5 rotates 45 degrees
      // around the position, or the origin when there is none.
      float rotation = rotationAnimation.getValue();
      PointF position = positionAnimation == null ? null : positionAnimation.getValue();
      matrix.preRotate(
          rotation * progress, position == null ? 0 : position.x, position == null ? 0 : position.y);
    }

    return matrix;
  }
}
