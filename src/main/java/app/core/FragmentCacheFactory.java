package app.core;

import android.app.Fragment;

/**
 * A fragment may receive items while it is added and its activity is not finishing.
 */
class FragmentCacheFactory implements Cache<Fragment, Boolean> {
    @Override
    public Boolean get(Fragment fragment) {
        return fragment.isAdded() && !fragment.getActivity().isFinishing();
    }
}
