/*
 * Builds a custom-layout alert dialog by writing every setter straight into one PopUpDialog
 * created in the constructor, so create() and getDialog() hand back that same instance rather than
 * a fresh dialog. The AlertDialog.Builder overrides delegate to the Res and Text setters, Res
 * variants resolve their string through the context's resources first, and the three-argument
 * button setters reach the dialog's show*Button methods. Each shown button gets a click listener
 * that calls dismissWithListener, which either closes the dialog or runs the caller's listener
 * directly. The inner dialog inflates its view at construction and only installs it as content in
 * onCreate.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.liulishuo.chipstone.R;
import com.liulishuo.engzo.widget.PopUpDialogView;

public class PopUpDialogBuilder extends android.app.AlertDialog.Builder {
   /**
    * The single dialog all setters change; it is created once, so settings from earlier calls
    * persist across create() calls.
    */
   private PopUpDialogBuilder.PopUpDialog dialog;
   private Context context;

   @Override
   public AlertDialog create() {
      // Returns the prebuilt dialog; parameters kept by the base AlertDialog.Builder, such as from
      // setters not overridden here, are not applied to it.
      return this.getDialog();
   }

   @Override
   public AlertDialog.Builder setMessage(int messageId) {
      return this.setMessageRes(messageId);
   }

   @Override
   public AlertDialog.Builder setMessage(CharSequence message) {
      return this.setMessageText(message);
   }

   @Override
   public AlertDialog.Builder setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener) {
      return this.setNegativeButtonRes(textId, listener);
   }

   @Override
   public AlertDialog.Builder setNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
      return this.setNegativeButtonText(text, listener);
   }

   @Override
   public AlertDialog.Builder setNeutralButton(int textId, android.content.DialogInterface.OnClickListener listener) {
      return this.setNeutralButtonRes(textId, listener);
   }

   @Override
   public AlertDialog.Builder setNeutralButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
      return this.setNeutralButtonText(text, listener);
   }

   @Override
   public AlertDialog.Builder setPositiveButton(int textId, android.content.DialogInterface.OnClickListener listener) {
      return this.setPositiveButtonRes(textId, listener);
   }

   @Override
   public AlertDialog.Builder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
      return this.setPositiveButtonText(text, listener);
   }

   @Override
   public AlertDialog.Builder setTitle(int titleId) {
      return this.setTitleRes(titleId);
   }

   @Override
   public AlertDialog.Builder setTitle(CharSequence title) {
      return this.setTitleText(title);
   }

   /**
    * Creating the dialog here means the layout is inflated as soon as the builder exists, before
    * any setter is called.
    */
   public PopUpDialogBuilder(Context context) {
      super(context);
      this.dialog = new PopUpDialogBuilder.PopUpDialog(context);
      this.context = context;
   }

   /**
    * Resolves the string now; an unknown resource id throws from getResources().getString before
    * the dialog changes.
    */
   public PopUpDialogBuilder setMessageRes(int textResId) {
      this.dialog.setMessage(this.context.getResources().getString(textResId));
      return this;
   }

   /**
    * Empty or null text is ignored by PopUpDialog.setMessage, so the previous message stays.
    */
   public PopUpDialogBuilder setMessageText(CharSequence message) {
      this.dialog.setMessage(message);
      return this;
   }

   public PopUpDialogBuilder setTitleRes(int textResId) {
      this.dialog.setTitle(this.context.getResources().getString(textResId));
      return this;
   }

   public PopUpDialogBuilder setTitleText(CharSequence message) {
      if(!TextUtils.isEmpty(message)) {
         this.dialog.setTitle(message);
      }

      return this;
   }

   public PopUpDialogBuilder setPositiveButtonRes(int messageId, android.content.DialogInterface.OnClickListener listener) {
      return this.setPositiveButtonText(this.context.getResources().getString(messageId), listener);
   }

   /**
    * The plain setters always dismiss on click. Use the dismissOnClick variants to keep the dialog open.
    */
   public PopUpDialogBuilder setPositiveButtonText(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
      return this.setPositiveButton(text, listener, true);
   }

   public PopUpDialogBuilder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
      this.dialog.showPositiveButton(text, listener, dismissOnClick);
      return this;
   }

   public PopUpDialogBuilder setNeutralButtonRes(int messageId, android.content.DialogInterface.OnClickListener listener) {
      return this.setNeutralButtonText(this.context.getResources().getString(messageId), listener);
   }

   public PopUpDialogBuilder setNeutralButtonText(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
      return this.setNeutralButton(text, listener, true);
   }

   /**
    * Neutral text and listener go to the dialog_no button through showNegativeButton, so the
    * neutral setters fill the same button as PopUpDialog.setButton2.
    */
   public PopUpDialogBuilder setNeutralButton(CharSequence text, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
      this.dialog.showNegativeButton(text, listener, dismissOnClick);
      return this;
   }

   public PopUpDialogBuilder setNegativeButtonRes(int messageId, android.content.DialogInterface.OnClickListener listener) {
      return this.setNegativeButtonText(this.context.getResources().getString(messageId), listener);
   }

   public PopUpDialogBuilder setNegativeButtonText(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
      return this.setNegativeButton(text, listener, true);
   }

   /**
    * Negative text and listener go to the dialog_cancel button through showCancelButton, the same
    * path as PopUpDialog.setButton3.
    */
   public PopUpDialogBuilder setNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
      this.dialog.showCancelButton(text, listener, dismissOnClick);
      return this;
   }

   public PopUpDialogBuilder.PopUpDialog getDialog() {
      return this.dialog;
   }

   class PopUpDialog extends ZoomAlertDialog {
      private Context context;
      private LayoutInflater mInflater;
      private PopUpDialogView view;

      protected PopUpDialog(Context context) {
         super(context);
         this.context = context;
         this.mInflater = LayoutInflater.from(this.context);
         // Inflated without a parent and cast to PopUpDialogView, so the layout's root must be
         // that view type or a ClassCastException follows.
         this.view = (PopUpDialogView)this.mInflater.inflate(R.layout.popup_dialog, null);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Installs the view inflated in the constructor; setters called earlier have already
         // changed it, so their text shows at first display.
         this.setContentView(this.view);
      }

      @Override
      public void setMessage(CharSequence text) {
         // Null or empty text leaves the current message unchanged rather than clearing it.
         if(!TextUtils.isEmpty(text)) {
            this.view.setMessage(text);
         }

      }

      @Override
      public void setTitle(CharSequence text) {
         if(!TextUtils.isEmpty(text)) {
            this.view.setTitle(text);
         }

      }

      @Override
      public void setButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
         this.showPositiveButton(text, listener, true);
      }

      /**
       * Finds dialog_yes, labels it, makes it visible and attaches a PositiveClickListener; a
       * later call replaces the previous label and listener.
       */
      public void showPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
         Button yesButton = (Button)this.view.findViewById(R.id.dialog_yes);
         yesButton.setText(text);
         yesButton.setVisibility(View.VISIBLE);
         yesButton.setOnClickListener(new PositiveClickListener(this, listener, dismissOnClick));
         // Calls the base setButton, not the override above, which would recurse back into this
         // method; it also registers the listener with AlertDialog.
         super.setButton(text, listener);
      }

      @Override
      public void setButton2(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
         this.showNegativeButton(text, listener, true);
      }

      public void showNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
         Button noButton = (Button)this.view.findViewById(R.id.dialog_no);
         noButton.setText(text);
         noButton.setVisibility(View.VISIBLE);
         noButton.setOnClickListener(new NegativeClickListener(this, listener, dismissOnClick));
         super.setButton2(text, listener);
      }

      @Override
      public void setButton3(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
         this.showCancelButton(text, listener, true);
      }

      public void showCancelButton(CharSequence text, android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
         Button cancelButton = (Button)this.view.findViewById(R.id.dialog_cancel);
         cancelButton.setText(text);
         cancelButton.setVisibility(View.VISIBLE);
         cancelButton.setOnClickListener(new CancelClickListener(this, listener, dismissOnClick));
         // As with the other buttons, the super call records the text and listener in the base
         // AlertDialog without recursing into setButton3.
         super.setButton3(text, listener);
      }

      /**
       * With dismissOnClick the dialog closes and the listener runs later; without it the listener
       * runs at once and the dialog stays open.
       */
      void dismissWithListener(android.content.DialogInterface.OnClickListener listener, boolean dismissOnClick) {
         // new Handler() binds to the calling thread's looper, here the UI thread that delivered
         // the click; the 250 ms post is queued before dismiss() closes the window.
         if(dismissOnClick) {
            (new Handler()).postDelayed(new DismissRunnable(this, listener), 250L);
            this.dismiss();
         } else {
            // Any Exception from the listener, including a NullPointerException when no listener
            // was given, and any OutOfMemoryError are swallowed, so the tap just does nothing.
            try {
               // The listener runs at once with which = 0.
               listener.onClick(this, 0);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
         }

      }
   }
}
