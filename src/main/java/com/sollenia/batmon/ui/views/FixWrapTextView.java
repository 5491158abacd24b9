/*
 * Fits a wrapping TextView to its widest line. After the normal measure pass, if the text wraps
 * and no exact width was given, the widest line plus compound padding is worked out. When that is
 * narrower than what the first pass took, the view is measured again at exactly that width.
 */
package com.sollenia.batmon.ui.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView whose wrap_content width is the width of its widest line. A plain TextView whose text
 * wraps takes all the width it is offered, which leaves a gap at the end of the lines and puts a
 * centred block off centre.
 */
public class FixWrapTextView extends TextView {

    public FixWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text as given, spans and images included; the width is fitted on the next measure.
     */
    public void setOriginalText(CharSequence text) {
        setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass builds the layout whose line widths are read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An exact width is the parent's choice and stays; so does text that fits on one line.
        Layout layout = getLayout();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                || layout == null || layout.getLineCount() < 2) {
            return;
        }

        // Float, because line widths are fractional pixels; it is rounded up only once, at the
        // end.
        float widestLine = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            widestLine = Math.max(widestLine, layout.getLineWidth(line));
        }

        // Compound padding adds both the padding and the room for any compound drawables: a widest
        // line of 180.4 with paddings of 8 and 8 gives 181 + 16 = 197.
        int width = (int) Math.ceil(widestLine) + getCompoundPaddingLeft() + getCompoundPaddingRight();
        // Only ever narrows; when rounding leaves the width no smaller, the first measure stands.
        if (width < getMeasuredWidth()) {
            // Measured again at that width, so the layout is rebuilt for it; the lines keep their
            // breaks because each already fits.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }
}
