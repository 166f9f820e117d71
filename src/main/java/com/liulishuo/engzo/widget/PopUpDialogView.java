/*
 * Custom RelativeLayout behind a pop-up dialog inflated from XML. onFinishInflate looks up the
 * title, message, extra-message and three button children by id and keeps them in fields. The
 * setters then write text into those views and unhide the panel that holds them, and setBtnColor
 * swaps the button backgrounds. The fields are bound only after inflation completes, so setters
 * called before then find null views.
 */
package com.liulishuo.engzo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.chipstone.R;

public class PopUpDialogView extends RelativeLayout {
    private TextView titleView;
    private TextView messageView;
    private TextView messagePlusView;
    private Button yesButton;
    private Button noButton;
    private Button cancelButton;

    /**
     * Toggles the whole message panel, not just the message TextView; it takes a View visibility
     * constant such as VISIBLE or GONE.
     */
    public void setMessageVisiable(int visibility) {
        findViewById(R.id.dialog_message_panel).setVisibility(visibility);
    }

    public void setTitleVisiable(int visibility) {
        findViewById(R.id.dialog_title_panel).setVisibility(visibility);
    }

    public View getTitleView(){
        return titleView;
    }

    public PopUpDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopUpDialogView(Context context) {
        super(context);

    }

    @Override
    protected void onFinishInflate() {
        // Children exist only once inflation is done, which is why binding happens here rather
        // than in the constructors. An id absent from the layout leaves its field null.
        titleView = (TextView)findViewById(R.id.dialog_title);
        messageView = (TextView)findViewById(R.id.dialog_message);
        messagePlusView = (TextView)findViewById(R.id.dialog_message_plus);
        yesButton = (Button)findViewById(R.id.dialog_yes);
        noButton = (Button)findViewById(R.id.dialog_no);
        cancelButton = (Button)findViewById(R.id.dialog_cancel);
        super.onFinishInflate();
    }

    /**
     * Takes a string resource id. The panel is shown first, so setting a title on a dialog whose
     * title panel was hidden makes it appear.
     */
    public void setTitle(int title){
        setTitleVisiable(VISIBLE);
        titleView.setText(title);
    }

    public void setTitle(CharSequence title){
        setTitleVisiable(VISIBLE);
        titleView.setText(title);
    }
    public void setMessage(int message){
        setMessageVisiable(VISIBLE);
        messageView.setText(message);
    }
    public void setMessage(CharSequence message){
        setMessageVisiable(VISIBLE);

        messageView.setText(message);
    }

    public void setMessagePlus(int message){

        // The extra message has no separate panel, so its own TextView is made visible directly.
        messagePlusView.setVisibility(VISIBLE);
        messagePlusView.setText(message);
    }

    public void setMessagePlus(CharSequence message){
        messagePlusView.setVisibility(VISIBLE);
        messagePlusView.setText(message);
    }

    public void setBtnColor(int yesRes ,int noRes,int cancelRes){
        yesButton.setBackgroundResource(yesRes);
        noButton.setBackgroundResource(noRes);
        cancelButton.setBackgroundResource(cancelRes);
    }

}
