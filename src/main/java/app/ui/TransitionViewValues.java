/*
 * Returns the view whose properties a TransitionValues captured, for transitions to read.
 */
package app.ui;

import android.transition.TransitionValues;
import android.view.View;

public final class TransitionViewValues {

    public static View getView(final TransitionValues transitionValues) {
        return transitionValues.view;
    }
}
