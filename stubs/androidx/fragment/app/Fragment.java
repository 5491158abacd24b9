// Stand-in for androidx.fragment.app.Fragment: hands on to android.app.Fragment, whose lifecycle methods
// (onAttach, onCreate, onCreateView, ... onDetach) the project's fragments override under the same names.
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fragment extends android.app.Fragment {

    /**
     * The platform manager plays only animator resources. A view animation (anim resource) given
     * to a transaction is played on this fragment's view, for as long as the animator runs.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 || !"anim".equals(getResources().getResourceTypeName(nextAnim))) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        animation.setFillAfter(true);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (getView() != null) {
                    getView().startAnimation(animation);
                }
            }
        });
        return animator;
    }

    /**
     * No null check: once detached this returns null, unlike androidx, which throws
     * IllegalStateException; requireContext below behaves the same.
     */
    public Activity requireActivity() {
        return getActivity();
    }

    public Context requireContext() {
        return getContext();
    }

    /** The platform getFragmentManager returns the platform manager. */
    public FragmentManager getParentFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
