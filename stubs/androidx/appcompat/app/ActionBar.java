// Stand-in for androidx.appcompat.app.ActionBar (the type c_2.H() returns; callers never name it):
// hands on to android.app.ActionBar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** getHeight */
    public int k() {
        return bar.getHeight();
    }

    /** setBackgroundDrawable */
    public void s(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }

    /** setDisplayHomeAsUpEnabled */
    public void u(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
