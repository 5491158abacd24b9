package dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InsetsFrameLayout extends FrameLayout {

    // Intercepts window insets, thus fitSystemWindows is not called on childs.
    // Rather, we fire fitSystemWindows ourselves on newly added child.
    // We give it window insets we stored before.

    private Rect insets = new Rect();
    private Rect childInsets = new Rect();

    public InsetsFrameLayout(Context context){
        super(context);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Copy into a scratch rect, because fitSystemWindows may change the rect it receives; the
        // stored insets must stay intact for later children.
        childInsets.set(insets);
        super.fitSystemWindows(childInsets);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        this.insets.set(insets);
        super.fitSystemWindows(insets);
        // Returning false reports the insets as not consumed.
        return false;
    }
}
