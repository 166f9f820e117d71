/*
 * A static helper only. The activity's window must have requested the indeterminate progress
 * feature for the indicator to appear.
 */
package app.core;

import com.liulishuo.chipstone.base.BaseActivity;

/**
 * Shows or hides a screen's loading state: the window's indeterminate progress indicator.
 */
public class LoadingStateHolder {

    public static void setLoading(BaseActivity activity, boolean loading) {
        activity.setProgressBarIndeterminateVisibility(loading);
    }
}
