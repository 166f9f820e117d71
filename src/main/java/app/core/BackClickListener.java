package app.core;

import android.view.View;

/**
 * Back button handler: stops a running download, as the back key does; hide() ignores the click
 * while a fade is running.
 */
class BackClickListener implements View.OnClickListener {

  final UnitDetailPanel owner;

  BackClickListener(UnitDetailPanel unitDetailPanel) {
    this.owner = unitDetailPanel;
  }

  @Override
  public void onClick(View v) {
    owner.cancel();
    owner.hide();
  }
}
