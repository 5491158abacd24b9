/*
 * Returns the map in which a TransitionValues holds a transition's captured properties.
 */
package app.ui;

import android.transition.TransitionValues;

import java.util.Map;

public final class TransitionValuesMaps {

    public static Map getValues(final TransitionValues transitionValues) {
        return transitionValues.values;
    }
}
