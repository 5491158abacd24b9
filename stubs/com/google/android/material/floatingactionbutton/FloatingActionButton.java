// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton: a platform ImageButton;
// show() makes it visible, hide() takes it away.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Visibility changes at once here, unlike the Material button, which animates show and hide once
 * it is laid out.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
