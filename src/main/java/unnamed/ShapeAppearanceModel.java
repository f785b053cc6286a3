/*
 * Describes a shape outline: each of the four corners has a treatment and a size, and each of the
 * four edges has an edge treatment. Builder starts from flat edges, fixed sizes of 0 and plain
 * CornerTreatment objects, and build copies its twelve references into a new model.
 * builderFromAttributes reads two style resource ids from a view's attributes and passes them to
 * builderFromAppearance, which resolves per-corner families and sizes with fallbacks. isRoundRect
 * tests for a uniform plain outline, and withCornerSize derives a copy with one fixed size on
 * every corner.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class ShapeAppearanceModel {
    /**
     * All fields are public and mutable, and models and builders copy them by reference, so
     * related models may share the same treatment and size objects.
     */
    public EdgeTreatmentBase bottomLeftEdge;
    public CornerTreatment bottomLeftTreatment;
    public CornerSizeBase bottomLeftCornerSize;
    public EdgeTreatmentBase bottomRightEdge;
    public CornerTreatment bottomRightTreatment;
    public CornerSizeBase bottomRightCornerSize;
    public EdgeTreatmentBase topLeftEdge;
    public CornerTreatment topLeftTreatment;
    public CornerSizeBase topLeftCornerSize;
    public EdgeTreatmentBase topRightEdge;
    public CornerTreatment topRightTreatment;
    public CornerSizeBase topRightCornerSize;

    public static final class Builder {
        public EdgeTreatmentBase bottomLeftEdge;
        public CornerTreatment bottomLeftTreatment;
        public CornerSizeBase bottomLeftCornerSize;
        public EdgeTreatmentBase bottomRightEdge;
        public CornerTreatment bottomRightTreatment;
        public CornerSizeBase bottomRightCornerSize;
        public EdgeTreatmentBase topLeftEdge;
        public CornerTreatment topLeftTreatment;
        public CornerSizeBase topLeftCornerSize;
        public EdgeTreatmentBase topRightEdge;
        public CornerTreatment topRightTreatment;
        public CornerSizeBase topRightCornerSize;

        /**
         * Same defaults as the model's no-argument constructor, with a new object for each field.
         */
        public Builder() {
            this.topLeftEdge = new FlatEdgeTreatment();
            this.topRightEdge = new FlatEdgeTreatment();
            this.bottomRightEdge = new FlatEdgeTreatment();
            this.bottomLeftEdge = new FlatEdgeTreatment();
            this.topLeftCornerSize = new FixedCornerSize(0.0f);
            this.topRightCornerSize = new FixedCornerSize(0.0f);
            this.bottomRightCornerSize = new FixedCornerSize(0.0f);
            this.bottomLeftCornerSize = new FixedCornerSize(0.0f);
            this.topLeftTreatment = new CornerTreatment();
            this.topRightTreatment = new CornerTreatment();
            this.bottomRightTreatment = new CornerTreatment();
            this.bottomLeftTreatment = new CornerTreatment();
        }

        /**
         * The defaults created first are all replaced by the model's references. The builder
         * therefore shares those objects: changing one of them affects both, but assigning a new
         * object to a builder field leaves the model untouched.
         */
        public Builder(ShapeAppearanceModel shapeAppearanceModel) {
            this.topLeftEdge = new FlatEdgeTreatment();
            this.topRightEdge = new FlatEdgeTreatment();
            this.bottomRightEdge = new FlatEdgeTreatment();
            this.bottomLeftEdge = new FlatEdgeTreatment();
            this.topLeftCornerSize = new FixedCornerSize(0.0f);
            this.topRightCornerSize = new FixedCornerSize(0.0f);
            this.bottomRightCornerSize = new FixedCornerSize(0.0f);
            this.bottomLeftCornerSize = new FixedCornerSize(0.0f);
            this.topLeftTreatment = new CornerTreatment();
            this.topRightTreatment = new CornerTreatment();
            this.bottomRightTreatment = new CornerTreatment();
            this.bottomLeftTreatment = new CornerTreatment();
            this.topLeftEdge = shapeAppearanceModel.topLeftEdge;
            this.topRightEdge = shapeAppearanceModel.topRightEdge;
            this.bottomRightEdge = shapeAppearanceModel.bottomRightEdge;
            this.bottomLeftEdge = shapeAppearanceModel.bottomLeftEdge;
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            this.topLeftTreatment = shapeAppearanceModel.topLeftTreatment;
            this.topRightTreatment = shapeAppearanceModel.topRightTreatment;
            this.bottomRightTreatment = shapeAppearanceModel.bottomRightTreatment;
            this.bottomLeftTreatment = shapeAppearanceModel.bottomLeftTreatment;
        }

        /**
         * Returns the size of a FlatEdgeTreatment or ArcEdgeTreatment, and -1 for any other type,
         * including null. Callers treat -1 as meaning no size.
         */
        public static float getEdgeSize(EdgeTreatmentBase edgeTreatmentBase) {
            if (edgeTreatmentBase instanceof FlatEdgeTreatment) {
                return ((FlatEdgeTreatment) edgeTreatmentBase).size;
            }
            if (edgeTreatmentBase instanceof ArcEdgeTreatment) {
                return ((ArcEdgeTreatment) edgeTreatmentBase).size;
            }
            return -1.0f;
        }

        /**
         * The setters assign new FixedCornerSize objects rather than changing existing ones, so
         * later setter calls on this builder leave an already built model unchanged.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Each corner-size setter replaces that corner's size object, fixed or relative, with a
         * new FixedCornerSize.
         */
        public Builder setBottomLeftCornerSize(float f) {
            this.bottomLeftCornerSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setBottomRightCornerSize(float f) {
            this.bottomRightCornerSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setTopLeftCornerSize(float f) {
            this.topLeftCornerSize = new FixedCornerSize(f);
            return this;
        }

        public Builder setTopRightCornerSize(float f) {
            this.topRightCornerSize = new FixedCornerSize(f);
            return this;
        }
    }


    public ShapeAppearanceModel() {
        this.topLeftEdge = new FlatEdgeTreatment();
        this.topRightEdge = new FlatEdgeTreatment();
        this.bottomRightEdge = new FlatEdgeTreatment();
        this.bottomLeftEdge = new FlatEdgeTreatment();
        this.topLeftCornerSize = new FixedCornerSize(0.0f);
        this.topRightCornerSize = new FixedCornerSize(0.0f);
        this.bottomRightCornerSize = new FixedCornerSize(0.0f);
        this.bottomLeftCornerSize = new FixedCornerSize(0.0f);
        this.topLeftTreatment = new CornerTreatment();
        this.topRightTreatment = new CornerTreatment();
        this.bottomRightTreatment = new CornerTreatment();
        this.bottomLeftTreatment = new CornerTreatment();
    }

    private ShapeAppearanceModel(Builder builder) {
        this.topLeftEdge = builder.topLeftEdge;
        this.topRightEdge = builder.topRightEdge;
        this.bottomRightEdge = builder.bottomRightEdge;
        this.bottomLeftEdge = builder.bottomLeftEdge;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topLeftTreatment = builder.topLeftTreatment;
        this.topRightTreatment = builder.topRightTreatment;
        this.bottomRightTreatment = builder.bottomRightTreatment;
        this.bottomLeftTreatment = builder.bottomLeftTreatment;
    }

    /**
     * Resolves the ShapeAppearance attributes of styleRes, or of overlayRes themed by styleRes if it is
     * non-zero, into a Builder. Each per-corner family falls back to cornerFamily (default 0).
     * Each per-corner size falls back to cornerSize, which falls back to cornerSizeBase.
     */
    public static Builder builderFromAppearance(Context context, int styleRes, int overlayRes, CornerSizeBase cornerSizeBase) {
        // With an overlay, attributes come from overlayRes while theme references resolve against
        // styleRes.
        if (overlayRes != 0) {
            context = new ContextThemeWrapper(context, styleRes);
            styleRes = overlayRes;
        }
        // The array is recycled in the finally block, so it is released even when resolving an
        // attribute throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleRes, ResourceStyleables.ShapeAppearance);
        try {
            int cornerFamily = obtainStyledAttributes.getInt(ResourceStyleables.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = obtainStyledAttributes.getInt(ResourceStyleables.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = obtainStyledAttributes.getInt(ResourceStyleables.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = obtainStyledAttributes.getInt(ResourceStyleables.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = obtainStyledAttributes.getInt(ResourceStyleables.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Suppose cornerSize is 8dp and cornerSizeTopLeft is 50%. Top-left then gets a
            // RelativeCornerSize of 0.5, and the other three share one FixedCornerSize made from
            // 8dp. With neither set, all four corners get cornerSizeBase itself.
            CornerSizeBase cornerSize = getCornerSize(obtainStyledAttributes, ResourceStyleables.ShapeAppearance_cornerSize, cornerSizeBase);
            CornerSizeBase cornerSizeTopLeft = getCornerSize(obtainStyledAttributes, ResourceStyleables.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            CornerSizeBase cornerSizeTopRight = getCornerSize(obtainStyledAttributes, ResourceStyleables.ShapeAppearance_cornerSizeTopRight, cornerSize);
            CornerSizeBase cornerSizeBottomRight = getCornerSize(obtainStyledAttributes, ResourceStyleables.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            CornerSizeBase cornerSizeBottomLeft = getCornerSize(obtainStyledAttributes, ResourceStyleables.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
            Builder builder = new Builder();
            // DeviceUtils.createCornerTreatment turns the family int into a treatment, which is
            // stored as this corner's edge. The corner treatment keeps its Builder default.
            builder.topLeftEdge = DeviceUtils.createCornerTreatment(cornerFamilyTopLeft);
            // getEdgeSize gives -1 when the created treatment is neither flat nor arc, and then no
            // size is taken from it.
            float edgeSize = Builder.getEdgeSize(builder.topLeftEdge);
            if (edgeSize != -1.0f) {
                builder.setTopLeftCornerSize(edgeSize);
            }
            // This assignment comes after any size taken from the treatment, so the resolved
            // attribute size is what the builder holds for this corner.
            builder.topLeftCornerSize = cornerSizeTopLeft;
            // The other three corners follow the same steps: top-right, then bottom-right, then
            // bottom-left.
            builder.topRightEdge = DeviceUtils.createCornerTreatment(cornerFamilyTopRight);
            float edgeSize2 = Builder.getEdgeSize(builder.topRightEdge);
            if (edgeSize2 != -1.0f) {
                builder.setTopRightCornerSize(edgeSize2);
            }
            builder.topRightCornerSize = cornerSizeTopRight;
            builder.bottomRightEdge = DeviceUtils.createCornerTreatment(cornerFamilyBottomRight);
            float edgeSize3 = Builder.getEdgeSize(builder.bottomRightEdge);
            if (edgeSize3 != -1.0f) {
                builder.setBottomRightCornerSize(edgeSize3);
            }
            builder.bottomRightCornerSize = cornerSizeBottomRight;
            builder.bottomLeftEdge = DeviceUtils.createCornerTreatment(cornerFamilyBottomLeft);
            float edgeSize4 = Builder.getEdgeSize(builder.bottomLeftEdge);
            if (edgeSize4 != -1.0f) {
                builder.setBottomLeftCornerSize(edgeSize4);
            }
            builder.bottomLeftCornerSize = cornerSizeBottomLeft;
            return builder;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Only the shapeAppearance and shapeAppearanceOverlay resource ids are read, with defStyleAttr
     * and defStyleRes as the usual styled-attribute fallbacks. A missing id becomes 0, and an
     * overlay of 0 means no overlay. A FixedCornerSize of 0 is the last fallback for every corner
     * size.
     */
    public static Builder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        FixedCornerSize defaultCornerSize = new FixedCornerSize(0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceStyleables.MaterialShape, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(ResourceStyleables.MaterialShape_shapeAppearance, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(ResourceStyleables.MaterialShape_shapeAppearanceOverlay, 0);
        obtainStyledAttributes.recycle();
        return builderFromAppearance(context, resourceId, resourceId2, defaultCornerSize);
    }

    /**
     * A dimension (type 5, TYPE_DIMENSION) becomes a FixedCornerSize in pixels for the current
     * display metrics. A fraction (type 6, TYPE_FRACTION) becomes a RelativeCornerSize, so 50%
     * gives 0.5. An absent attribute or any other type returns the fallback object unchanged.
     */
    public static CornerSizeBase getCornerSize(TypedArray typedArray, int index, CornerSizeBase cornerSizeBase) {
        TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue != null) {
            int valueType = peekValue.type;
            if (valueType == 5) {
                // complexToDimensionPixelSize returns a whole pixel count, so 8dp at a density of
                // 2 gives 16.
                return new FixedCornerSize((float) TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
            }
            if (valueType == 6) {
                return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
            }
        }
        return cornerSizeBase;
    }

    /**
     * Returns true only when all three conditions hold across all four corners or edges. The
     * corner treatments must be exactly CornerTreatment, the sizes must resolve to the same float
     * for rectF, and the edges must be FlatEdgeTreatment.
     */
    public boolean isRoundRect(RectF rectF) {
        // getClass().equals rejects subclasses of CornerTreatment, while the edge test uses
        // instanceof and so accepts subclasses of FlatEdgeTreatment.
        boolean plainTreatments = this.bottomLeftTreatment.getClass().equals(CornerTreatment.class) && this.topRightTreatment.getClass().equals(CornerTreatment.class) && this.topLeftTreatment.getClass().equals(CornerTreatment.class) && this.bottomRightTreatment.getClass().equals(CornerTreatment.class);
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        // Sizes are compared with == after being resolved for this rectangle, so a relative size
        // and a fixed size that give the same value here count as equal.
        boolean sameCornerSizes = this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
        boolean flatEdges = this.topRightEdge instanceof FlatEdgeTreatment && this.topLeftEdge instanceof FlatEdgeTreatment && this.bottomRightEdge instanceof FlatEdgeTreatment && this.bottomLeftEdge instanceof FlatEdgeTreatment;
        return plainTreatments && sameCornerSizes && flatEdges;
    }

    /**
     * The receiver is not changed. The new model shares its edge and corner treatments and gets
     * four new FixedCornerSize objects of size f.
     */
    public ShapeAppearanceModel withCornerSize(float f) {
        Builder builder = new Builder(this);
        builder.topLeftCornerSize = new FixedCornerSize(f);
        builder.topRightCornerSize = new FixedCornerSize(f);
        builder.bottomRightCornerSize = new FixedCornerSize(f);
        builder.bottomLeftCornerSize = new FixedCornerSize(f);
        return builder.build();
    }
}
