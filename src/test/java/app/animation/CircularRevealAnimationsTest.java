/*
 * Checks the circular reveal helpers against a view that records its cache calls and keeps its
 * reveal state in a field. Running the animator to its end must leave the reveal info at the
 * target center and radius. The listener must build the cache on start and destroy it on end, in
 * that order.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircularRevealAnimationsTest {

    static class RevealView extends View implements CircularRevealWidget {
        /**
         * Starts at center (10, 20) with radius 0, so the asserted values can only come from the
         * animator.
         */
        CircularRevealWidget.RevealInfo revealInfo = new CircularRevealWidget.RevealInfo(10F, 20F, 0F);
        String calls = "";

        RevealView(Context context) {
            super(context);
        }

        /**
         * The trailing space makes the record read "prepare undo" only when build runs before
         * destroy; the reverse order gives "undoprepare ".
         */
        public void buildCircularRevealCache() { calls += "prepare "; }
        public void destroyCircularRevealCache() { calls += "undo"; }
        public CircularRevealWidget.RevealInfo getRevealInfo() { return revealInfo; }
        public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) { this.revealInfo = revealInfo; }
    }

    @Test
    public void revealAnimatorGrowsTheCircleToTheTargetRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView view = new RevealView(activity);
        activity.setContentView(view);
        Animator animator = CircularRevealAnimations.createRevealAnimator(view, 30F, 40F, 50F);
        animator.addListener(CircularRevealAnimations.createRevealListener(view));

        animator.start();
        // end jumps the animator to its final values and runs the end callbacks before returning.
        animator.end();

        assertEquals(30F, view.revealInfo.centerX, 0F);
        assertEquals(40F, view.revealInfo.centerY, 0F);
        assertEquals(50F, view.revealInfo.radius, 0F);
        assertEquals("prepare undo", view.calls);
    }
}
