/*
 * Scene transition that animates a TextView's text size, in pixels, between the start and end
 * scenes. Both capture passes store getTextSize under one key. When both sizes exist and differ,
 * createAnimator resets the end view to the start size. It returns an ObjectAnimator that moves
 * the size to the end value through a custom property.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.Property;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextSizeTransition extends Transition {
    /**
     * Key in the TransitionValues map; getTransitionProperties lists it as the one property this
     * transition compares.
     */
    private static final String PROP_NAME = "sollenia:transition:textsize";

    private static final String[] PROPERTIES = { PROP_NAME };

    /**
     * getTextSize reports pixels, so the setter writes with COMPLEX_UNIT_PX to stay in the same
     * unit; the default sp unit would scale the value a second time.
     */
    private static final Property<TextView, Float> TEXT_SIZE_PROPERTY = new Property<TextView, Float>(Float.class, "textSize") {
        @Override
        public Float get(TextView tv) {
            return tv.getTextSize();
        }

        @Override
        public void set(TextView tv, Float size) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    };

    private void captureTextSize(final TransitionValues transitionValues) {
        // Views that are not TextViews record nothing, so createAnimator finds null and returns no
        // animator.
        if (TransitionViewValues.getView(transitionValues) instanceof TextView) {
            TextView tv = (TextView) TransitionViewValues.getView(transitionValues);
            TransitionValuesMaps.getValues(transitionValues).put(PROP_NAME, tv.getTextSize());
        }
    }

    @Override
    public void captureEndValues(final TransitionValues transitionValues) {
        captureTextSize(transitionValues);
    }

    @Override
    public void captureStartValues(final TransitionValues transitionValues) {
        captureTextSize(transitionValues);
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, final TransitionValues startValues, final TransitionValues endValues) {
        Animator anim = null;
        if (startValues != null && endValues != null) {

            Float start = (Float) TransitionValuesMaps.getValues(startValues).get(PROP_NAME);
            Float end = (Float) TransitionValuesMaps.getValues(endValues).get(PROP_NAME);

            // Equal sizes leave anim null, and the transition runs no animation for this view.
            if (start != null && end != null && start.floatValue() != end.floatValue()) {
                TextView tv = (TextView) TransitionViewValues.getView(endValues);

                // The end view already has its end size, so it is set back to the start size
                // first; otherwise the first frame would jump.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, start);

                anim = ObjectAnimator.ofFloat(tv, TEXT_SIZE_PROPERTY, start, end);
            }

        }

        return anim;
    }

    @Override
    public String[] getTransitionProperties() {
        return PROPERTIES;
    }
}
