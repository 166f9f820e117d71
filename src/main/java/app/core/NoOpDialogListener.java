/*
 * A dialog button listener whose click does nothing; UpdateListener uses it for the negative
 * button of its update dialog.
 */
package app.core;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final UpdateListener updater;

    NoOpDialogListener(UpdateListener updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
