/*
 * Dialog button handler that opens the app-store page of the app through a VIEW intent on a market
 * URI. When no activity can handle the URI, the exception is caught and the click does nothing.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketRedirectClickListener implements DialogInterface.OnClickListener {
    final UpdateListener host;

    MarketRedirectClickListener(UpdateListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            // The intent is started from the host's context, so the host must still hold a usable
            // context when the button is pressed.
            host.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.app")));
        } catch (ActivityNotFoundException e) {
            // no app store available to open the link
        }
    }
}
