/*
 * Base for text-like image objects whose string, location, scale and rotation are held in
 * observable delegates. Every setter goes through its delegate, and the delegate's afterChange
 * reports real changes to this object through notifyChange. Subclasses supply width and height
 * factors and can extend applyTo to style the editing field. Parcelling appends value, location,
 * scale and rotation after the data written by ImageObject.
 */
package com.opera.hype.image.editor;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Parcel;
import android.widget.EditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.DrawContext;
import unnamed.PropertyReferences;
import kotlin.properties.ReadWriteProperty;

public abstract class BaseText extends ImageObject {
    public static final Companion Companion = new Companion(null);
    public static final KProperty[] properties;
    public final ReadWriteProperty locationProperty;
    public final ReadWriteProperty rotationDelegate;
    public final ReadWriteProperty scaleProperty;
    public final ReadWriteProperty valueProperty;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final PointF getDefaultLocation() {
            // A fresh PointF is returned on each call, so a caller that mutates the result does
            // not change the default for others.
            return new PointF(0.5f, 0.5f);
        }
    }

    static {
        // The array order fixes the indices the accessors pass as property references: 0 for
        // value, 1 for location, 2 for scale and 3 for rotation.
        KProperty valueReference = PropertyReferences.mutableProperty(BaseText.class, "value", "getValue()Ljava/lang/String;", 0);
        KProperty locationReference = PropertyReferences.mutableProperty(BaseText.class, "location", "getLocation()Landroid/graphics/PointF;", 0);
        KProperty scaleReference = PropertyReferences.mutableProperty(BaseText.class, "scale", "getScale()F", 0);
        KProperty rotationReference = PropertyReferences.mutableProperty(BaseText.class, "rotation", "getRotation()F", 0);
        properties = new KProperty[]{valueReference, locationReference, scaleReference, rotationReference};
    }

    public BaseText(String value, PointF location, float scale, float rotation, ObjectType objectType) {
        super(objectType);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(objectType, "type");
        // Each delegate starts at the constructor argument and keeps this object as its owner, so
        // later assignments through the setters are reported back to it.
        this.valueProperty = new TextObserver(value, value, this);
        this.locationProperty = new LocationObserver(location, location, this);
        this.scaleProperty = new ScaleObserver(Float.valueOf(scale), Float.valueOf(scale), this);
        this.rotationDelegate = new RotationObserver(Float.valueOf(rotation), Float.valueOf(rotation), this);
    }

    @Override
    public void draw(Canvas canvas, DrawContext drawContext) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(drawContext, "context");
    }

    public final PointF getLocation() {
        return (PointF) this.locationProperty.getValue(this, properties[1]);
    }

    public final void setLocation(PointF location) {
        this.locationProperty.setValue(this, properties[1], location);
    }

    public abstract float getHeightFactor();

    public final float getScale() {
        return ((Number) this.scaleProperty.getValue(this, properties[2])).floatValue();
    }

    public final void setScale(float scale) {
        this.scaleProperty.setValue(this, properties[2], Float.valueOf(scale));
    }

    public final float getRotation() {
        return ((Number) this.rotationDelegate.getValue(this, properties[3])).floatValue();
    }

    public final void setRotation(float rotation) {
        this.rotationDelegate.setValue(this, properties[3], Float.valueOf(rotation));
    }

    public final String getValue() {
        return (String) this.valueProperty.getValue(this, properties[0]);
    }

    public abstract float getWidthFactor();

    public final void setValue(String value) {
        // Null is rejected before it reaches the delegate, so the stored string stays non-null.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.valueProperty.setValue(this, properties[0], value);
    }

    public void applyTo(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "view");
        // Only the current string is copied into the field; styling is left to overrides such as
        // the one in Emoji.
        editText.setText(getValue());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        super.writeToParcel(parcel, i);
        // The write order (value, location, scale, rotation) must match whatever reads these
        // objects back.
        parcel.writeString(getValue());
        parcel.writeParcelable(getLocation(), i);
        parcel.writeFloat(getScale());
        parcel.writeFloat(((Number) this.rotationDelegate.getValue(this, properties[3])).floatValue());
    }
}
