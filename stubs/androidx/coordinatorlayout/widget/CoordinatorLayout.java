// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: a platform FrameLayout whose children
// carry LayoutParams, which may hold a Behavior. After each layout and before each draw, a child's
// Behavior is told about every other child it depends on, so it can place the child against them.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    /** Behavior: follows other children of the CoordinatorLayout. */
    public static class Behavior<V extends View> {
        public Behavior() {
        }

        /** Whether child is placed against dependency, another child of parent. */
        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        /** Called after layout and before each draw for each dependency; true if child was moved. */
        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }
    }

    /** LayoutParams: FrameLayout's, with a Behavior. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior behavior;

        /**
         * layout_behavior in XML is not read here, unlike androidx, which instantiates it; a
         * Behavior comes only from setBehavior.
         */
        private LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private LayoutParams(int width, int height) {
            super(width, height);
        }

        private LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        private LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            dispatchDependentViewsChanged();
            return true;
        }
    };

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void dispatchDependentViewsChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).behavior;
            if (behavior == null) {
                continue;
            }
            for (int j = 0; j < getChildCount(); j++) {
                View dependency = getChildAt(j);
                if (dependency != child && behavior.layoutDependsOn(this, child, dependency)) {
                    behavior.onDependentViewChanged(this, child, dependency);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dispatchDependentViewsChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
