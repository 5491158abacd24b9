/*
 * Passes the text typed into the rename dialog's field, read through the show listener, to the
 * fragment's applyRename when OK is tapped.
 */
package app.devicename;

import android.view.View;

class RenameClickListener implements View.OnClickListener {

    final RenameShowListener showListener;

    RenameClickListener(RenameShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View view) {
        showListener.fragment.applyRename(showListener.text.getText().toString());
    }

}
