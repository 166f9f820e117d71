/*
 * Draws a score badge whose colour band depends on the score, with the palette picked by the
 * colour preference. Scores below 60 show an icon and no number; 60 to 79 and 80 and up show the
 * number on a coloured background. In layout preview the preference is not read and a score of 100
 * is shown.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.chipstone.R;

import app.core.UserPreferences;

public class ScoreView extends RelativeLayout {

    RoundImageView badgeImage;
    TextView scoreText;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.score, this);

        badgeImage = (RoundImageView) findViewById(R.id.score_imageview);
        // Hidden until the first setScore makes it visible.
        badgeImage.setVisibility(View.INVISIBLE);
        scoreText = (TextView) findViewById(R.id.score_text);
        if (isInEditMode()) {
            setScore(100);
        }
    }

    /**
     * Bounds are exclusive above: 59 shows the icon with empty text, 60 and 75 fall in the middle
     * band, 80 in the top band.
     */
    public void setScore(int level) {
        // the alternate palette is used when the color preference is 2
        boolean isRich = false;
        // Preview rendering skips the preference lookup and keeps the default palette.
        if (!isInEditMode()) {
            isRich = UserPreferences.getInstance().getColorPreference() == 2;
        }
        if (level < 60) {
            if (isRich) {
                badgeImage.setBackgroundColor(0xffe69f00);
            }
            else {
                badgeImage.setBackgroundColor(0xccf61111);
            }
            badgeImage.setImageResource(R.drawable.icon_bad);
            scoreText.setText("");
        }
        else if (level < 80) {
            // Clears the icon that an earlier low score may have set on this view.
            badgeImage.setImageResource(0);
            if (isRich) {
                badgeImage.setBackgroundColor(0xcce69f00);
            }
            else {
                badgeImage.setBackgroundColor(0xccff9900);
            }
            scoreText.setText(String.valueOf(level));
        }
        else {
            badgeImage.setImageResource(0);
            if (isRich) {
                badgeImage.setBackgroundColor(0xcc0072b2);
            }
            else {
                badgeImage.setBackgroundColor(0xcc3ec702);
            }
            scoreText.setText(String.valueOf(level));
        }
        badgeImage.setVisibility(View.VISIBLE);
    }

}
