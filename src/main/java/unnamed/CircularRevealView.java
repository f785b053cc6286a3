/*
 * Describes a view whose circular reveal and scrim color can be animated. RevealInfo carries a
 * circle's center and radius. The two Property constants let animators read and write those values
 * through the interface. CircularRevealEvaluator interpolates between two RevealInfo values field
 * by field.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.util.Property;

public interface CircularRevealView {

    void buildCircularReveal();

    void invalidateView();

    /**
     * When RevealProperty.CIRCULAR_REVEAL is driven with CircularRevealEvaluator, this receives
     * the same reused RevealInfo object on every frame.
     */
    void setRevealInfo(RevealInfo revealInfo);

    RevealInfo getRevealInfo();

    int getScrimColor();

    void setScrimColor(int color);

    void setScrimDrawable(Drawable drawable);

    /**
     * Circular reveal properties: horizontal center, vertical center and radius.
     */
    class RevealInfo {

        public float centerX;

        public float centerY;

        public float radius;

        public RevealInfo() {
        }

        /**
         * Stores the three values as given, while the no-argument constructor leaves all of them
         * at 0.
         */
        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    /**
     * {@link Property} for the scrim color of a {@link CircularRevealView}.
     */
    class ScrimColorProperty extends Property<CircularRevealView, Integer> {

        /**
         * A shared property named "circularRevealScrimColor" whose get and set go straight to
         * getScrimColor and setScrimColor.
         */
        public static final Property<CircularRevealView, Integer> SCRIM_COLOR =
                new ScrimColorProperty("circularRevealScrimColor");

        public ScrimColorProperty(String name) {
            super(Integer.class, name);
        }

        @Override
        public Integer get(CircularRevealView object) {
            return object.getScrimColor();
        }

        @Override
        public void set(CircularRevealView object, Integer value) {
            // The Integer is unboxed to int here, so a null value throws NullPointerException.
            object.setScrimColor(value);
        }
    }

    /**
     * {@link Property} for the reveal info of a {@link CircularRevealView}.
     */
    class RevealProperty extends Property<CircularRevealView, RevealInfo> {

        /**
         * A shared property named "circularReveal" that forwards to getRevealInfo and
         * setRevealInfo.
         */
        public static final Property<CircularRevealView, RevealInfo> CIRCULAR_REVEAL =
                new RevealProperty("circularReveal");

        public RevealProperty(String name) {
            super(RevealInfo.class, name);
        }

        @Override
        public RevealInfo get(CircularRevealView object) {
            return object.getRevealInfo();
        }

        @Override
        public void set(CircularRevealView object, RevealInfo value) {
            object.setRevealInfo(value);
        }
    }

    /**
     * Interpolates each field of {@link RevealInfo}, reusing a single result instance.
     */
    class CircularRevealEvaluator implements TypeEvaluator<RevealInfo> {

        public static final TypeEvaluator<RevealInfo> INSTANCE =
                new CircularRevealEvaluator();
        /**
         * Every evaluate call returns this one object, so a RevealInfo received earlier changes on
         * the next call and must be copied to be kept. Because INSTANCE is static, every user of
         * INSTANCE shares this object.
         */
        public final RevealInfo result = new RevealInfo();

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo startValue,
                RevealInfo endValue) {
            // The same fraction is passed to DeviceUtils.lerp for centerX, centerY and radius, and
            // startValue and endValue are only read.
            result.centerX =
                    DeviceUtils.lerp(startValue.centerX, endValue.centerX, fraction);
            result.centerY =
                    DeviceUtils.lerp(startValue.centerY, endValue.centerY, fraction);
            result.radius =
                    DeviceUtils.lerp(startValue.radius, endValue.radius, fraction);
            return result;
        }
    }
}
