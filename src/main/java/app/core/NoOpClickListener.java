/*
 * Dialog click listener whose onClick ignores both the dialog and the button.
 */
package app.core;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
