/*
 * Posted with a delay by the dialog's click handling.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Calls a button's listener once the dialog's closing animation has had time to run; a button
 * without a listener only closes the dialog.
 */
class DismissRunnable implements Runnable {
    private final DialogInterface dialog;
    private final DialogInterface.OnClickListener listener;

    DismissRunnable(DialogInterface dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            // Passes 0 as the button index, whichever button was pressed.
            listener.onClick(dialog, 0);
        }
    }
}
