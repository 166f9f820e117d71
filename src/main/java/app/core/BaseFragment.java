/*
 * Hooks into the fragment lifecycle: onResume reports entry and onPause reports exit through the
 * EventTracker singleton, passing the host activity and the fragment itself.
 */
package app.core;

import android.support.v4.app.Fragment;

/**
 * Base of the lesson screens: each screen is reported to analytics as a page when it comes into
 * view and when it leaves.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().trackFragmentEnter(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().trackFragmentExit(getActivity(), this);
    }
}
