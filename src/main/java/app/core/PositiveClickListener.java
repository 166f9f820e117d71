/*
 * Forwards a tap on the dialog's dialog_yes button, wired by showPositiveButton, to
 * PopUpDialog.dismissWithListener with the listener and dismiss flag captured at construction; it
 * holds no other state.
 */
package app.core;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final PopUpDialogBuilder.PopUpDialog dialog;
    final boolean dismissOnClick;
    final android.content.DialogInterface.OnClickListener listener;

    PositiveClickListener(PopUpDialogBuilder.PopUpDialog dialog, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        this.dialog = dialog;
        this.listener = listener;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissWithListener(this.listener, this.dismissOnClick);
    }
}
