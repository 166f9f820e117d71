package app.core;

import android.view.View;

/**
 * Back button handler; hide() ignores the click while a fade is running.
 */
class BackClickListener implements View.OnClickListener {

  final UnitDetailPanel owner;

  BackClickListener(UnitDetailPanel unitDetailPanel) {
    this.owner = unitDetailPanel;
  }

  @Override
  public void onClick(View v) {
    owner.hide();
  }
}
