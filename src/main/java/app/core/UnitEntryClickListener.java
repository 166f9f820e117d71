package app.core;

import android.view.View;

/**
 * Forwards every click to the owner, whichever view was clicked.
 */
class UnitEntryClickListener implements View.OnClickListener {

    final UnitEntryOwner owner;

    UnitEntryClickListener(UnitEntryOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onUnitEntryClick();
    }
}
