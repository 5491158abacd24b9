// Stand-in for androidx.fragment.app.Fragment (shortened name c_2): hands on to android.app.Fragment.
// The platform lifecycle steps call the shortened hooks (a0, d0, h0, B0, z0, x0, A0, y0, w0, k0, l0)
// that the project's fragments override; the hooks do nothing here.
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class c_2 extends android.app.Fragment {

    /** onAttach */
    public void a0(Context context) {
    }

    /** onCreate */
    public void d0(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View h0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void B0(View view, Bundle savedInstanceState) {
    }

    /** onStart */
    public void z0() {
    }

    /** onResume */
    public void x0() {
    }

    /** onStop */
    public void A0() {
    }

    /** onSaveInstanceState */
    public void y0(Bundle outState) {
    }

    /** onRequestPermissionsResult */
    public void w0(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** onDestroyView; the view is still there */
    public void k0() {
    }

    /** onDetach */
    public void l0() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a0(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d0(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return h0(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        B0(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        z0();
    }

    @Override
    public void onResume() {
        super.onResume();
        x0();
    }

    @Override
    public void onStop() {
        super.onStop();
        A0();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        y0(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        w0(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        k0();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        l0();
    }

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

    /** getActivity */
    public Activity j() {
        return getActivity();
    }

    /** requireActivity */
    public Activity a1() {
        return getActivity();
    }

    /** getContext */
    public Context r() {
        return getContext();
    }

    /** requireContext */
    public Context b1() {
        return getContext();
    }

    /** getArguments */
    public Bundle o() {
        return getArguments();
    }

    /** setArguments */
    public void g1(Bundle args) {
        setArguments(args);
    }

    /** getView */
    public View L() {
        return getView();
    }

    /** getResources */
    public Resources C() {
        return getResources();
    }

    /** getString */
    public String I(int resId) {
        return getString(resId);
    }

    /** getString with format arguments */
    public String J(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /** isAdded */
    public boolean P() {
        return isAdded();
    }

    /** isResumed */
    public boolean T() {
        return isResumed();
    }

    /** getParentFragmentManager */
    public FragmentManager w() {
        return new FragmentManager(getFragmentManager());
    }

    /** requestPermissions */
    public void Z0(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** startActivity */
    public void s1(Intent intent) {
        startActivity(intent);
    }

    /** setEnterTransition */
    public void h1(Transition transition) {
        setEnterTransition(transition);
    }

    /** setExitTransition */
    public void i1(Transition transition) {
        setExitTransition(transition);
    }

    /** setSharedElementEnterTransition */
    public void o1(Transition transition) {
        setSharedElementEnterTransition(transition);
    }

    /** setSharedElementReturnTransition */
    public void p1(Transition transition) {
        setSharedElementReturnTransition(transition);
    }
}
