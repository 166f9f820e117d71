/*
 * Handles the result of an Umeng update check. When an update exists, builds on the Google channel
 * show a custom dialog whose positive button uses MarketRedirectClickListener, and other channels
 * show Umeng's own update dialog. The No, NoneWifi and Timeout results show a short toast unless
 * the listener was created silent. Any other status does nothing.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import com.liulishuo.chipstone.R;
import com.liulishuo.engzo.utilities.ChannelHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

final class UpdateListener implements UmengUpdateListener {
    final Context context;
    /**
     * Silences only the toasts; the update dialog is still shown when an update exists.
     */
    final boolean silent;

    UpdateListener(Context context, boolean silent) {
        super();
        this.context = context;
        this.silent = silent;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
        switch(updateStatus) {
            case UpdateStatus.Yes: {
                if(ChannelHelper.getChannel(this.context) == ChannelHelper.Channel.Google) {
                    // If building or showing the custom dialog throws, the error is swallowed, so
                    // no dialog appears and nothing else happens.
                    try {
                        new PopUpDialogBuilder(this.context).setTitleRes(R.string.update_google_title).setMessageRes
                                (R.string.update_google_message).setPositiveButtonText(this.context.getString(R
                                .string.positive), new MarketRedirectClickListener(this)).
                                setNegativeButtonText(this.context.getString(R.string.negative), new
                                        NoOpDialogListener(this)).show();
                    }
                    catch(Exception e) {
                    }
                }
                else {
                    // Non-Google channels hand the response to Umeng's own dialog.
                    UmengUpdateAgent.showUpdateDialog(this.context, updateResponse);
                }

                break;
            }
            // No update is available.
            case UpdateStatus.No: {
                if(this.silent) {
                    break;
                }

                Toast.makeText(this.context, this.context.getString(R.string.update_nonew), Toast.LENGTH_SHORT).show();
                break;
            }
            // The check could not go ahead without Wi-Fi.
            case UpdateStatus.NoneWifi: {
                if(this.silent) {
                    break;
                }

                Toast.makeText(this.context, this.context.getString(R.string.update_nowifi), Toast.LENGTH_SHORT).show();
                break;
            }
            // The check took too long to get an answer.
            case UpdateStatus.Timeout: {
                if(this.silent) {
                    break;
                }

                Toast.makeText(this.context, this.context.getString(R.string.update_expire), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
