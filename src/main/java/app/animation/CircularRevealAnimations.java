/*
 * Builds a reveal animation for a CircularRevealWidget, plus a listener that builds the widget's
 * reveal cache when the animation starts and destroys it when it ends. On Lollipop and later, a
 * property animator that drives the widget's RevealInfo plays together with a platform
 * circular-reveal clip. On older versions only the property animator runs. The caller must give
 * the widget a RevealInfo before creating the animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class CircularRevealAnimations {

  public static Animator createRevealAnimator(
      final CircularRevealWidget revealView, float centerX, float centerY, float radius) {

    Animator revealAnimator = ObjectAnimator.ofObject(
        revealView,
        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
        new CircularRevealWidget.RevealInfo(centerX, centerY, radius));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CircularRevealWidget.RevealInfo revealInfo = revealView.getRevealInfo();
      if (revealInfo == null) {
        throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
      }

      // The clip starts at the widget's current radius, so it begins from the same circle the
      // widget already shows.
      float initialRadius = revealInfo.radius;
      // The platform API takes whole pixels, so the centre is truncated: 10.7 becomes 10.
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

  public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget revealView) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        revealView.buildCircularRevealCache();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        revealView.destroyCircularRevealCache();
      }
    };
  }
}
