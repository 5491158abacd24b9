/*
 * Describes a view that can be drawn clipped to a circle, and makes that circle animatable.
 * RevealInfo holds one circle. CircularRevealProperty reads and writes a widget's circle through
 * getRevealInfo and setRevealInfo, and CircularRevealEvaluator blends two circles, so an animator
 * can move the circle from a start value to an end value. The cache methods bracket a reveal:
 * buildCircularRevealCache runs before it and destroyCircularRevealCache after it.
 */
package app.animation;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A view that can show itself clipped to a circle, for the circular reveal (Material's
 * CircularRevealWidget).
 */
public interface CircularRevealWidget {

    /**
     * Prepares the view for a running reveal.
     */
    void buildCircularRevealCache();

    /**
     * Undoes buildCircularRevealCache once the reveal is over.
     */
    void destroyCircularRevealCache();

    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    /**
     * The reveal circle: centre (centerX, centerY) and radius.
     */
    final class RevealInfo {
        /**
         * The fields are final, so the evaluator makes a new RevealInfo for every frame instead of
         * changing one in place.
         */
        public final float centerX;
        public final float centerY;
        public final float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }

    /**
     * The reveal circle of a widget as an animatable property.
     */
    final class CircularRevealProperty extends Property<CircularRevealWidget, RevealInfo> {
        /**
         * The constructor is private, so this shared instance is the only one.
         */
        public static final Property<CircularRevealWidget, RevealInfo> CIRCULAR_REVEAL =
                new CircularRevealProperty();

        private CircularRevealProperty() {
            super(RevealInfo.class, "circularReveal");
        }

        @Override
        public RevealInfo get(CircularRevealWidget widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(CircularRevealWidget widget, RevealInfo revealInfo) {
            widget.setRevealInfo(revealInfo);
        }
    }

    /**
     * Moves a reveal circle's centre and radius in step from one circle to another.
     */
    final class CircularRevealEvaluator implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> CIRCULAR_REVEAL = new CircularRevealEvaluator();

        private CircularRevealEvaluator() {
        }

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
            // Each value is interpolated linearly on its own. Going from radius 0 to radius 100,
            // fraction 0.25 gives 0 + 0.25 × 100 = 25, and the centre moves the same share of the
            // way.
            return new RevealInfo(
                    start.centerX + fraction * (end.centerX - start.centerX),
                    start.centerY + fraction * (end.centerY - start.centerY),
                    start.radius + fraction * (end.radius - start.radius));
        }
    }
}
