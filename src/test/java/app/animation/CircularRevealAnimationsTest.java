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

    static class RevealView extends View implements e_2 {
        e_2.e_3 revealInfo = new e_2.e_3(10F, 20F, 0F);
        String calls = "";

        RevealView(Context context) {
            super(context);
        }

        public void b() { calls += "prepare "; }
        public void a() { calls += "undo"; }
        public e_2.e_3 getRevealInfo() { return revealInfo; }
        public void setRevealInfo(e_2.e_3 revealInfo) { this.revealInfo = revealInfo; }
    }

    @Test
    public void revealAnimatorGrowsTheCircleToTheTargetRadius() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView view = new RevealView(activity);
        activity.setContentView(view);
        Animator animator = CircularRevealAnimations.createRevealAnimator(view, 30F, 40F, 50F);
        animator.addListener(CircularRevealAnimations.createRevealListener(view));

        animator.start();
        animator.end();

        assertEquals(30F, view.revealInfo.a, 0F);
        assertEquals(40F, view.revealInfo.b, 0F);
        assertEquals(50F, view.revealInfo.c, 0F);
        assertEquals("prepare undo", view.calls);
    }
}
