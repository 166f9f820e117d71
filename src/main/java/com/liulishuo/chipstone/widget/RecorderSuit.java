/*
 * Compound recorder widget that switches between an idle look and a recording look, with a round
 * progress bar that shows the input volume. The r_small attribute selects the smaller layout, and
 * r_shownormalbg set to false keeps the idle background hidden. The avatar stays hidden until
 * setAvatar is called.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.liulishuo.chipstone.R;

public class RecorderSuit extends RelativeLayout {

    /**
     * Starting as true lets the constructor's setRecording(false) actually run the idle branch,
     * since setRecording only acts on a change of state.
     */
    private boolean recording = true;
    private RoundImageView avatarView;
    private RoundProgressBar progressBar;
    private View recordUmbrellaView;
    private View micView;
    private View normalBgView;
    private View recordBgView;
    private View avatarBgView;
    private boolean avatarDisabled = false;
    private boolean showNormalBg = true;

    private float volume = 0;

    public RecorderSuit(Context context) {
        this(context, null);
    }

    public RecorderSuit(Context context, AttributeSet attrs) {
        super(context, attrs);

        boolean useSmallStyle = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Record);
            useSmallStyle = a.getBoolean(R.styleable.Record_r_small, false);
            showNormalBg = a.getBoolean(R.styleable.Record_r_shownormalbg, true);
            a.recycle();
        }

        if (useSmallStyle)
            LayoutInflater.from(context).inflate(R.layout.recorder_s, this, true);
        else
            LayoutInflater.from(context).inflate(R.layout.recorder, this, true);

        normalBgView = findViewById(R.id.normal_bg_view);
        recordBgView = findViewById(R.id.record_bg_view);
        recordUmbrellaView = findViewById(R.id.record_umbrella_view);
        micView = findViewById(R.id.record_mic_view);
        avatarView = (RoundImageView) findViewById(R.id.avatar_image);
        avatarBgView = findViewById(R.id.avatar_bg_imageview);
        progressBar = (RoundProgressBar) findViewById(R.id.record_roundBar);
        // A maximum of 360 matches setVolumeNumByPower's volume * 360, so a volume of 1 fills the
        // ring.
        progressBar.setMax(360);

        avatarView.setVisibility(GONE);
        avatarBgView.setVisibility(GONE);

        if (!showNormalBg) {
            normalBgView.setVisibility(GONE);
        }

        setRecording(false);
    }

    public void setRecording(boolean aRecording) {
        // Repeated calls with the same state do nothing; entering recording clears the ring back
        // to 0.
        if (aRecording && !recording) {
            normalBgView.setVisibility(GONE);
            recordBgView.setVisibility(VISIBLE);
            recordUmbrellaView.setVisibility(VISIBLE);
            micView.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            volume = 0;
            setVolumeNumByPower(volume);
            recording = true;
        } else if (!aRecording && recording) {
            // The idle background is shown again only when the attribute allowed it.
            if (showNormalBg)
                normalBgView.setVisibility(VISIBLE);
            recordBgView.setVisibility(GONE);
            recordUmbrellaView.setVisibility(GONE);
            micView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            recording = false;
        }
    }

    public RoundImageView getAvatarView() {
        return avatarView;
    }

    public void setAvatar(String url) {
        if (!avatarDisabled) {
            avatarView.setVisibility(VISIBLE);
            avatarBgView.setVisibility(VISIBLE);
        }
    }

    public void setVolumeNumByPower(float v) {
        float target;
        // Rising from silence is capped at 0.3 for the first step. From 0 with v = 0.8 the volume
        // becomes 0.3 (progress 108); a second 0.8 then gives 288, and a following 0.1 only drops
        // it to 0.75 (270).
        if (volume <= 0 && v > 0.3)
            target = 0.3f;
        else
            target = v;

        // the level falls back slowly instead of dropping at once
        volume = Math.max(target, volume - 0.05f);
        progressBar.setProgress((int) (volume * 360));
    }
}
