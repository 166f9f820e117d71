/*
 * Shows a dialog at once asking the user to confirm leaving a course, and returns it; the caller's
 * listener is bound to the negative, exit-labelled button.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogs {

  public static AlertDialog showConfirmDialog(Context context, DialogInterface.OnClickListener yesClickListener) {

    return new AlertDialog.Builder(context)
      .setTitle("温馨提示")
      .setMessage("确定退出课程吗？此课程中的所有进度都将丢失")
      .setNegativeButton("退出", yesClickListener)
      .setPositiveButton("取消", new NoOpClickListener())
      .show();
  }

}
