/*
 * Compound player control inflated from R.layout.player: a progress ring around a play/pause
 * button, with an optional round avatar and mask. setUserMode chooses between avatar mode and
 * plain-button mode. setStatus then updates the ring, the icon and the button background for a
 * playback status, branching on that mode, so set the mode before applying statuses. Progress and
 * maximum pass straight through to the ring.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.utilities.MediaController;

public class PlayerSuit extends RelativeLayout {

    private RoundImageView avatarImage;
    private View avatarMask;
    private ImageView playerButton;
    private View playerButtonBg;
    private RoundProgressBar roundBar;

    private boolean userMode;

    public PlayerSuit(Context context) {
        // Delegates to the two-argument constructor with null attrs, so the ring stroke falls back
        // to 10 px.
        this(context, null);
        initDefaults();
    }

    public PlayerSuit(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player, this, true);
        avatarImage = (RoundImageView) findViewById(R.id.avatar_image);
        // Avatar and mask start hidden; initDefaults at the end settles visibility for
        // plain-button mode.
        avatarImage.setVisibility(GONE);
        avatarMask = findViewById(R.id.avatarMask_view);
        avatarMask.setVisibility(GONE);
        playerButton = (ImageView) findViewById(R.id.player_btn);
        playerButtonBg = findViewById(R.id.player_btn_bg);
        roundBar = (RoundProgressBar) findViewById(R.id.player_roundBar);

        // Reads RoundProgressBar attributes from this view's own XML tag: the ring stroke width,
        // 10 px when it is absent or attrs is null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        float paintWidth = ta.getDimension(R.styleable.RoundProgressBar_paint_width, 10);
        ta.recycle();
        roundBar.setPaintWidth(paintWidth);

        initDefaults();
    }

    private void initDefaults() {
        setUserMode(false);
    }

    public void setAvatarImage(Bitmap bitmap) {
        // A null bitmap is ignored and the previous image stays.
        if (null != bitmap) {
            avatarImage.setImageBitmap(bitmap);
        }
    }


    /**
     * Only toggles the avatar, mask and button background. The ring and icon keep their state
     * until the next setStatus call.
     */
    public void setUserMode(boolean isUserMode) {
        this.userMode = isUserMode;
        avatarImage.setVisibility(userMode ? VISIBLE : GONE);
        avatarMask.setVisibility(userMode ? VISIBLE : GONE);
        playerButtonBg.setVisibility(userMode ? GONE : VISIBLE);
    }

    public void setProgress(int progress) {
        roundBar.setProgress(progress);
    }

    public void setProgressMax(int max) {
        roundBar.setMax(max);
    }

    public void setStatus(MediaController.PlayStatus status) {

        // In user mode the button background is shown only while started or paused; for any other
        // status it is hidden and the avatar shows.
        if (userMode) {
            switch (status) {
                case Started:
                    // The ring becomes visible on start. Paused leaves its visibility unchanged,
                    // so a paused track keeps its ring.
                    roundBar.setVisibility(VISIBLE);
                    playerButtonBg.setVisibility(VISIBLE);
                    playerButtonBg.setBackgroundColor(Color.parseColor("#4fcb19"));
                    playerButton.setImageResource(R.drawable.video_pause);
                    break;
                case Paused:
                    playerButtonBg.setVisibility(VISIBLE);
                    playerButtonBg.setBackgroundColor(Color.parseColor("#4fcb19"));
                    playerButton.setImageResource(R.drawable.video_play);
                    break;
                default:
                    // Any other status hides the ring and resets progress to 0, so the next start
                    // begins from an empty ring.
                    roundBar.setVisibility(GONE);
                    roundBar.setProgress(0);
                    playerButtonBg.setVisibility(GONE);
                    playerButton.setImageResource(R.drawable.video_play);
                    break;
            }
        } else {
            // In plain mode the button background is never hidden. Only its colour switches:
            // #4fcb19 while started or paused, #4c4c4c otherwise.
            switch (status) {
            case Started:
                roundBar.setVisibility(VISIBLE);
                playerButtonBg.setBackgroundColor(Color.parseColor("#4fcb19"));
                playerButton.setImageResource(R.drawable.video_pause);
                break;
            case Paused:
                playerButtonBg.setBackgroundColor(Color.parseColor("#4fcb19"));
                playerButton.setImageResource(R.drawable.video_play);
                break;
            default:
                roundBar.setVisibility(GONE);
                roundBar.setProgress(0);
                playerButtonBg.setBackgroundColor(Color.parseColor("#4c4c4c"));
                playerButton.setImageResource(R.drawable.video_play);
                break;
            }
        }

    }
}
