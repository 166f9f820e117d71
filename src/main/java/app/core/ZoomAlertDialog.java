/*
 * Alert dialog that applies a zoom-in window animation each time it is shown and swallows any
 * exception from showing.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.liulishuo.chipstone.R;

public class ZoomAlertDialog extends AlertDialog {
   public ZoomAlertDialog(Context context) {
      super(context);
   }

   @Override
   public void show() {
      // If setZoomAnimation throws, super.show() is skipped and the dialog stays hidden without
      // error.
      try {
         setZoomAnimation(this, R.style.animstyle_dialog_in_zoom);
         super.show();
      } catch (Exception e) {
      }

   }

   @Override
   public void dismiss() {
      this.dismissInternal(true);
   }

   public void dismissInternal(boolean animate) {
      super.dismiss();
   }

   public static void setZoomAnimation(Dialog dialog, int styleId) {
      Window window = dialog.getWindow();
      window.setWindowAnimations(styleId);
      WindowManager.LayoutParams lp = window.getAttributes();
      // Zeroing the offsets keeps the window at its gravity position; onWindowAttributesChanged
      // pushes the change to the window.
      lp.x = 0;
      lp.y = 0;
      dialog.onWindowAttributesChanged(lp);
   }
}
