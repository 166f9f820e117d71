/*
 * Guards delivery to a support Fragment. isAdded is tested first, so getActivity is never reached
 * for a fragment that is not added.
 */
package app.core;

import android.support.v4.app.Fragment;

/**
 * A support fragment may receive items while it is added and its activity is not finishing.
 */
class SupportFragmentValidator implements Validator<Fragment, Boolean> {
    @Override
    public Boolean get(Fragment fragment) {
        return fragment.isAdded() && !fragment.getActivity().isFinishing();
    }
}
