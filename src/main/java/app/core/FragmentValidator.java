/*
 * isAdded is checked first, so getActivity is called only on an attached fragment, where it is not
 * null.
 */
package app.core;

import android.app.Fragment;

/**
 * A fragment may receive items while it is added and its activity is not finishing.
 */
class FragmentValidator implements Validator<Fragment, Boolean> {
    @Override
    public Boolean get(Fragment fragment) {
        return fragment.isAdded() && !fragment.getActivity().isFinishing();
    }
}
