/*
 * Passes a circular reveal request unchanged to the platform ViewAnimationUtils, which exists only
 * on Lollipop and later.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealCompat {

  public static Animator createCircularReveal(View target, int centerX, int centerY, float startRadius, float endRadius) {
    return ViewAnimationUtils.createCircularReveal(target, centerX, centerY, startRadius, endRadius);
  }
}
