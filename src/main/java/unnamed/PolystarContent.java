/*
 * Builds an Android Path for a star or polygon shape from animated properties and caches it until
 * one of them changes. The constructor creates each animation, registers it with the layer host
 * and subscribes this object, so onValuesChanged clears the cache flag and invalidates the
 * drawable. getPath rebuilds the geometry around the origin, shifts it to the animated position,
 * closes it and passes it through the trim-path clips gathered in setContents. setValueCallback
 * routes property overrides to the matching animation.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class PolystarContent implements Content, Animatable.ValueChangedListener, CombinedSource {
    public final String name;
    public final PolystarShape.PolystarType starType;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final Animatable<?, Float> points;
    public final Animatable<?, PointF> position;
    public final Animatable<?, Float> rotation;
    public final Animatable<?, Float> outerRadius;
    /**
     * innerRadius and innerRoundness are created only for STAR shapes and are null otherwise.
     */
    public final Animatable<?, Float> innerRadius;
    public final Animatable<?, Float> innerRoundness;
    public final Animatable<?, Float> outerRoundness;
    public final Path path = new Path();
    /**
     * true means path holds a result for the current values; getPath sets it and onValuesChanged
     * clears it.
     */
    public boolean pathDirty;
    /**
     * Holds the trim-path contents that are applied to the path after each rebuild.
     */
    public ClipStack clipStack = new ClipStack();

    public PolystarContent(LottieDrawable drawable1, ContentLayerHost contentContainer, PolystarShape polystarShape) {
        drawable = drawable1;
        name = polystarShape.name;
        starType = polystarShape.type;
        hidden = polystarShape.hidden;
        points = polystarShape.points.createAnimation();
        position = polystarShape.position.createAnimation();
        rotation = polystarShape.rotation.createAnimation();
        outerRadius = polystarShape.outerRadius.createAnimation();
        outerRoundness = polystarShape.outerRoundness.createAnimation();

        if (starType == PolystarShape.PolystarType.STAR) {
            innerRadius = polystarShape.innerRadius.createAnimation();
            innerRoundness = polystarShape.innerRoundness.createAnimation();
        } else {
            innerRadius = null;
            innerRoundness = null;
        }
        contentContainer.addAnimation(points);
        contentContainer.addAnimation(position);
        contentContainer.addAnimation(rotation);
        contentContainer.addAnimation(outerRadius);
        contentContainer.addAnimation(outerRoundness);

        if (starType == PolystarShape.PolystarType.STAR) {
            contentContainer.addAnimation(innerRadius);
            contentContainer.addAnimation(innerRoundness);
        }
        points.listeners.add(this);
        position.listeners.add(this);
        rotation.listeners.add(this);
        outerRadius.listeners.add(this);
        outerRoundness.listeners.add(this);

        if (starType == PolystarShape.PolystarType.STAR) {
            innerRadius.listeners.add(this);
            innerRoundness.listeners.add(this);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValuesChanged() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ChangeSource> contentsBefore, List<ChangeSource> contentsAfter) {
        // Only trims from contentsBefore of type SIMULTANEOUSLY are collected and listened to;
        // contentsAfter is ignored.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ChangeSource content = contentsBefore.get(i);

            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;

                if (trimPathContent.type == ShapeTrimData.TrimPathType.SIMULTANEOUSLY) {
                    clipStack.items.add(trimPathContent);
                    trimPathContent.listeners.add(this);
                }
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int i, List<KeyPath> list, KeyPath keyPath2) {
        // Matching is passed to MathUtils.collectMatching, with this content as the candidate.
        MathUtils.collectMatching(keyPath, i, list, keyPath2, this);
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }
        path.reset();
        // A hidden shape caches an empty path, and the clips are not applied to it.
        if (hidden) {
            pathDirty = true;
            return path;
        }
        // Branch 0 reads innerRadius, which is non-null only for STAR; an ordinal other than 0 or
        // 1 leaves the path empty before the final close and clipping.
        int ordinal = starType.ordinal();

        if (ordinal == 0) {
            // Star: the vertices alternate between the outer and the inner radius
            float numPoints = points.getValue().floatValue();
            // The first vertex sits at rotation minus 90 degrees, which is straight up from the
            // center on a y-down canvas.
            double currentAngle = Math.toRadians((rotation != null ? rotation.getValue().floatValue() : 0.0) - 90.0);
            // anglePerPoint is 2π / numPoints: 72° for 5 points, so each half step of 36° goes
            // from an outer vertex to an inner one.
            float anglePerPoint = (float) (6.283185307179586 / numPoints);
            float halfAnglePerPoint = anglePerPoint / 2.0F;
            // For 5.5 points the fraction is 0.5, and the start angle moves forward by 0.5 ×
            // halfAnglePerPoint to make room for the partial point.
            float partialPointAmount = numPoints - (int) numPoints;
            if (partialPointAmount != 0.0F) {
                currentAngle += (1.0F - partialPointAmount) * halfAnglePerPoint;
            }
            float outerRadiusValue = outerRadius.getValue().floatValue();
            float innerRadiusValue = innerRadius.getValue().floatValue();
            // Roundness is given as a percentage, so 50 becomes 0.5.
            float innerRoundnessValue = innerRoundness != null ? innerRoundness.getValue().floatValue() / 100.0F : 0.0F;
            float outerRoundnessValue = outerRoundness != null ? outerRoundness.getValue().floatValue() / 100.0F : 0.0F;
            float partialPointRadius;
            float x;
            float y;
            double angle;
            if (partialPointAmount != 0.0F) {
                // The partial point starts at a radius derived by StringUtils.scaleWithOffset from
                // both radii and the fraction, and its first step is scaled by the fraction.
                partialPointRadius = StringUtils.scaleWithOffset(outerRadiusValue, innerRadiusValue, partialPointAmount, innerRadiusValue);
                x = (float) (Math.cos(currentAngle) * partialPointRadius);
                y = (float) (partialPointRadius * Math.sin(currentAngle));
                path.moveTo(x, y);
                angle = currentAngle + anglePerPoint * partialPointAmount / 2.0F;
            } else {
                x = (float) (Math.cos(currentAngle) * outerRadiusValue);
                y = (float) (Math.sin(currentAngle) * outerRadiusValue);
                path.moveTo(x, y);
                angle = currentAngle + halfAnglePerPoint;
                partialPointRadius = 0.0F;
            }
            // There are two vertices per started point: 5.5 points gives 12 and 5 gives 10.
            // Because longSegment starts false, the first target lies on the inner radius.
            double numVertices = Math.ceil(numPoints) * 2.0;
            int i = 0;
            boolean longSegment = false;
            while (i < numVertices) {
                float radius = longSegment ? outerRadiusValue : innerRadiusValue;
                float dTheta;
                // On a partial star, the second-to-last step is shortened and the last vertex uses
                // the partial radius.
                if (partialPointRadius != 0.0F && i == numVertices - 2.0) {
                    dTheta = anglePerPoint * partialPointAmount / 2.0F;
                } else {
                    dTheta = halfAnglePerPoint;
                }
                if (partialPointRadius != 0.0F && i == numVertices - 1.0) {
                    radius = partialPointRadius;
                }
                float nextX = (float) (Math.cos(angle) * radius);
                float nextY = (float) (radius * Math.sin(angle));
                if (innerRoundnessValue == 0.0F && outerRoundnessValue == 0.0F) {
                    path.lineTo(nextX, nextY);
                } else {
                    // Control points lie along the tangent, which is perpendicular to each
                    // vertex's radius (its atan2 angle minus 90 degrees). Their length is radius ×
                    // roundness × 0.47829, taken from the vertex being left or approached.
                    double previousPointAngle = (float) (Math.atan2(y, x) - 1.5707963267948966);
                    float previousDx = (float) Math.cos(previousPointAngle);
                    float previousDy = (float) Math.sin(previousPointAngle);
                    double nextPointAngle = (float) (Math.atan2(nextY, nextX) - 1.5707963267948966);
                    float nextDx = (float) Math.cos(nextPointAngle);
                    float nextDy = (float) Math.sin(nextPointAngle);
                    float firstControlLength = (longSegment ? innerRadiusValue : outerRadiusValue) * (longSegment ? innerRoundnessValue : outerRoundnessValue) * 0.47829F;
                    float firstControlX = previousDx * firstControlLength;
                    float firstControlY = firstControlLength * previousDy;
                    float secondControlLength = (longSegment ? outerRadiusValue : innerRadiusValue) * (longSegment ? outerRoundnessValue : innerRoundnessValue) * 0.47829F;
                    float secondControlX = nextDx * secondControlLength;
                    float secondControlY = secondControlLength * nextDy;
                    // On a partial star, the first and last curves have their control handles
                    // shortened by the fraction.
                    if (partialPointAmount != 0.0F) {
                        if (i == 0) {
                            firstControlX *= partialPointAmount;
                            firstControlY *= partialPointAmount;
                        } else if (i == numVertices - 1.0) {
                            secondControlX *= partialPointAmount;
                            secondControlY *= partialPointAmount;
                        }
                    }
                    path.cubicTo(x - firstControlX, y - firstControlY, nextX + secondControlX, nextY + secondControlY, nextX, nextY);
                }
                angle += dTheta;
                longSegment = !longSegment;
                i++;
                x = nextX;
                y = nextY;
            }
            PointF e2 = position.getValue();

            // The geometry is built around the origin and then shifted to the animated position.
            path.offset(e2.x, e2.y);
            path.close();
        } else if (ordinal == 1) {
            // Polygon: all vertices lie on the outer radius
            int numPoints = (int) Math.floor(points.getValue().floatValue());
            double currentAngle = Math.toRadians((rotation != null ? rotation.getValue().floatValue() : 0.0) - 90.0);
            float anglePerPoint = (float) (6.283185307179586 / numPoints);
            float roundness = outerRoundness.getValue().floatValue() / 100.0F;
            float radius = outerRadius.getValue().floatValue();
            float x = (float) (Math.cos(currentAngle) * radius);
            float y = (float) (Math.sin(currentAngle) * radius);
            path.moveTo(x, y);
            currentAngle += anglePerPoint;
            // The loop draws numPoints segments, starting one step past the first vertex, so the
            // last segment returns to that vertex.
            double numVertices = Math.ceil(numPoints);
            int i = 0;
            while (i < numVertices) {
                float nextX = (float) (Math.cos(currentAngle) * radius);
                float nextY = (float) (Math.sin(currentAngle) * radius);
                if (roundness != 0.0F) {
                    double previousPointAngle = (float) (Math.atan2(y, x) - 1.5707963267948966);
                    float previousDx = (float) Math.cos(previousPointAngle);
                    float previousDy = (float) Math.sin(previousPointAngle);
                    double nextPointAngle = (float) (Math.atan2(nextY, nextX) - 1.5707963267948966);
                    float nextDx = (float) Math.cos(nextPointAngle);
                    float nextDy = (float) Math.sin(nextPointAngle);
                    // Polygon handles use the fixed factor 0.25 instead of the star's 0.47829.
                    float controlLength = radius * roundness * 0.25F;
                    path.cubicTo(x - previousDx * controlLength, y - previousDy * controlLength, nextX + nextDx * controlLength, nextY + controlLength * nextDy, nextX, nextY);
                } else {
                    path.lineTo(nextX, nextY);
                }
                currentAngle += anglePerPoint;
                i++;
                y = nextY;
                x = nextX;
            }

            PointF e3 = position.getValue();

            path.offset(e3.x, e3.y);
            path.close();
        }
        // Clips are applied to every rebuilt path before it is marked current.
        path.close();
        clipStack.applyClips(path);
        pathDirty = true;
        return path;
    }

    @Override
    public <T> void setValueCallback(T t, LottieValueCallback<T> lottieValueCallback) {
        // Properties are matched by identity. Inner radius and inner roundness overrides are
        // ignored for shapes without them, and unknown properties are ignored.
        if (t == LottieProperty.POLYSTAR_POINTS) {
            points.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
        } else if (t == LottieProperty.POLYSTAR_ROTATION) {
            rotation.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
        } else if (t == LottieProperty.POSITION) {
            position.setValueCallback((LottieValueCallback<PointF>) lottieValueCallback);
        } else {
            if (t == LottieProperty.POLYSTAR_INNER_RADIUS && innerRadius != null) {
                innerRadius.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
            } else if (t == LottieProperty.POLYSTAR_OUTER_RADIUS) {
                outerRadius.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
            } else if (t == LottieProperty.POLYSTAR_INNER_ROUNDNESS && innerRoundness != null) {
                innerRoundness.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
            } else if (t == LottieProperty.POLYSTAR_OUTER_ROUNDNESS) {
                outerRoundness.setValueCallback((LottieValueCallback<Float>) lottieValueCallback);
            }
        }
    }
}
