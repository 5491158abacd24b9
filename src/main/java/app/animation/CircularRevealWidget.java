package app.animation;

import android.animation.TypeEvaluator;
import android.util.Property;

/**
 * A view that can show itself clipped to a circle, for the circular reveal (Material's
 * CircularRevealWidget, shortened name e_2).
 */
public interface e_2 {

    /**
     * Prepares the view for a running reveal.
     */
    void b();

    /**
     * Undoes b once the reveal is over.
     */
    void a();

    e_3 getRevealInfo();

    void setRevealInfo(e_3 revealInfo);

    /**
     * The reveal circle: centre (a, b) and radius c.
     */
    final class e_3 {
        public final float a;
        public final float b;
        public final float c;

        public e_3(float centerX, float centerY, float radius) {
            this.a = centerX;
            this.b = centerY;
            this.c = radius;
        }
    }

    /**
     * The reveal circle of a widget as an animatable property.
     */
    final class c_2 extends Property<e_2, e_3> {
        public static final Property<e_2, e_3> a = new c_2();

        private c_2() {
            super(e_3.class, "circularReveal");
        }

        @Override
        public e_3 get(e_2 widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(e_2 widget, e_3 revealInfo) {
            widget.setRevealInfo(revealInfo);
        }
    }

    /**
     * Moves a reveal circle's centre and radius in step from one circle to another.
     */
    final class b_2 implements TypeEvaluator<e_3> {
        public static final TypeEvaluator<e_3> b = new b_2();

        private b_2() {
        }

        @Override
        public e_3 evaluate(float fraction, e_3 start, e_3 end) {
            return new e_3(
                    start.a + fraction * (end.a - start.a),
                    start.b + fraction * (end.b - start.b),
                    start.c + fraction * (end.c - start.c));
        }
    }
}
