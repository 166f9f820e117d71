/*
 * Runnable that UnitLoader calls after delivering either the units or an error; all it does is
 * write one debug log line.
 */
package app.core;

import android.util.Log;

/**
 * Last hook of the unit list request, run once it has ended, with the units or with an error: it
 * notes the end in the log.
 */
public class UnitLoadCompleteAction implements Runnable {

    @Override
    public void run() {
        Log.d("UnitLoader", "unit list request ended");
    }
}
