package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Enhanced {@link AlertDialog} class which can notify after inactivity period.
 */
public class TimedDialog extends AlertDialog {
    /**
     * 0 means no save yet. onStop then always sees a gap of over 1000 ms.
     */
    private long lastSaveTimeMillis = 0;

    protected TimedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Called when dialog is stopped and didn't save its instance state recently
     */
    protected void onDismissTimeout() {
        // overridden by subclasses
        throw null;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Cleared so that, after a restore, a stop counts as a timeout unless the state is saved
        // again.
        lastSaveTimeMillis = 0;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Bundle onSaveInstanceState() {
        lastSaveTimeMillis = System.currentTimeMillis();
        return super.onSaveInstanceState();
    }

    @Override
    protected void onStop() {
        // A stop within one second of onSaveInstanceState is treated as part of a state save, not
        // as a dismissal.
        long timeFromLastSave = System.currentTimeMillis() - lastSaveTimeMillis;

        // no instance state saved within the last second
        if (timeFromLastSave > 1000) {
            // The base onDismissTimeout throws NullPointerException, so subclasses must override
            // it.
            onDismissTimeout();
        }

        super.onStop();
    }
}
