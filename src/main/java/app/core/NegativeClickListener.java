/*
 * Forwards a tap on the dialog's dialog_no button, the one wired by showNegativeButton, to
 * PopUpDialog.dismissWithListener, passing the caller's listener and the dismiss flag fixed when
 * the button was set.
 */
package app.core;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final PopUpDialogBuilder.PopUpDialog dialog;
    final boolean dismissOnClick;
    final android.content.DialogInterface.OnClickListener listener;

    NegativeClickListener(PopUpDialogBuilder.PopUpDialog dialog, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        this.dialog = dialog;
        this.listener = listener;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissWithListener(this.listener, this.dismissOnClick);
    }
}
