/*
 * Swaps the activity's whole view for the forced-update layout and gives its single button a view
 * intent built from this app's package name.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;

/**
 * Blocks a screen of a build the server no longer serves: the screen is replaced by the forced
 * update page, whose button opens the app's store listing.
 */
public class AccessDenier {

    public static void deny(final BaseActivity activity) {
        activity.setContentView(R.layout.updateforce);
        activity.findViewById(R.id.updateforce_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme is resolved by an installed store app, and the package name
                // selects this app's page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
    }
}
