package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import app.animation.e_2;

public final class CircularRevealAnimations {

  /**
   * Builds an animator that drives revealView's reveal info toward (centerX, centerY, radius). On
   * Lollipop and later, a native circular reveal plays alongside it in parallel.
   */
  public static Animator createRevealAnimator(
      final e_2 revealView, float centerX, float centerY, float radius) {

    Animator revealAnimator = ObjectAnimator.ofObject(
        revealView,
        e_2.c_2.a,
        e_2.b_2.b,
        new e_2.e_3(centerX, centerY, radius));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      e_2.e_3 revealInfo = revealView.getRevealInfo();
      // The native reveal starts from the current reveal radius, so the reveal info must already
      // be set; a null one throws.
      if (revealInfo == null) {
        throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
      }

      float initialRadius = revealInfo.c;
      Animator circularReveal = CircularRevealCompat.createCircularReveal(
          (View) revealView,
          (int) centerX,
          (int) centerY,
          initialRadius,
          radius);

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(revealAnimator, circularReveal);
      return animatorSet;

    } else {
      return revealAnimator;
    }
  }

  public static Animator.AnimatorListener createRevealListener(final e_2 revealView) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        revealView.b();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        revealView.a();
      }
    };
  }
}
