// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton: a platform ImageButton;
// t() (show) makes it visible, k() (hide) takes it away.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** show */
    public void t() {
        setVisibility(VISIBLE);
    }

    /** hide */
    public void k() {
        setVisibility(GONE);
    }
}
