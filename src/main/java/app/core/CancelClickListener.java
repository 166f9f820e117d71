/*
 * Adds no behaviour of its own. Click handling and the dismissOnClick choice live in
 * PositiveClickListener, so cancel differs only in the listener it is given.
 */
package app.core;

/**
 * Hands the cancel-button click to the dialog, the same way as the yes and no buttons.
 */
class CancelClickListener extends PositiveClickListener {

    CancelClickListener(PopUpDialogBuilder.PopUpDialog dialog, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        super(dialog, listener, dismissOnClick);
    }
}
