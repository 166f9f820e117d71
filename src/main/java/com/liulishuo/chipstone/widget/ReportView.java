/*
 * Shows one report row: an English sentence rendered from HTML, its translation, a score badge,
 * and playback of the row's recorded audio through a Player supplied in bind. togglePlayback steps
 * the state machine STOP -> PLAY -> PAUSE -> PLAY. Starting from STOP notifies the ReportListener
 * and installs playerListener on the player before loading audioPath. invokeFinish returns the row
 * to STOP and reports the finish with the same itemIndex.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.chipstone.R;

import app.core.Player;
import core.ReportPlayerListener;

public class ReportView extends RelativeLayout {
    /**
     * Row position passed to every ReportListener callback; set by bind.
     */
    private int itemIndex = 0;
    private WordTextView enText;
    private TextView cnText;
    private ScoreView scoreView;
    private ProgressBar progressBar;

    /**
     * Source given to the player when playback starts from STOP; empty until bind.
     */
    String audioPath = "";
    private Player player;
    private PlayStatus status = PlayStatus.STOP;
    private ReportListener listener;
    private int index = 0;

    public ReportView(Context context) {
        this(context, null);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.quiz_report_item, this, true);
        enText = (WordTextView) findViewById(R.id.en_text);
        cnText = (TextView) findViewById(R.id.cn_text);
        scoreView = (ScoreView) findViewById(R.id.scoreview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Every row starts in STOP with its progress bar hidden and not selected.
        reset();
    }

    /**
     * Only stores the player; togglePlayback, play and stop dereference it, so bind must run
     * before them.
     */
    public void bind(Player player, int index, String en, String cn, int score,
            String path) {
        itemIndex = index;
        setTextHtml(en);
        cnText.setText(cn);
        scoreView.setScore(score);
        this.player = player;
        audioPath = path;
    }

    /**
     * If the HTML cannot be parsed, the exception is dropped and enText keeps its previous text.
     */
    private void setTextHtml(String text) {
        try {
            enText.setText(Html.fromHtml(text));
        } catch (Exception e) {
        }
    }

    /**
     * From PREPAR nothing happens, because none of the branches match it.
     */
    public void togglePlayback() {
        if (status == PlayStatus.STOP) {
            // Stopping first ends whatever the player was already playing before this row's source
            // is loaded.
            player.stop();
            notifyStart();
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            setSelected(true);
            player.setDataSource(audioPath, true);
            status = PlayStatus.PLAY;
        } else if (status == PlayStatus.PLAY) {
            setSelected(true);
            player.pause();
            status = PlayStatus.PAUSE;
        } else if (status == PlayStatus.PAUSE) {
            player.play();
            setSelected(true);
            status = PlayStatus.PLAY;
        }
    }

    private void reset() {
        status = PlayStatus.STOP;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        setSelected(false);
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart(itemIndex);
        }
        // Set at every start, so player callbacks reach the row that most recently started.
        player.setListener(playerListener);
    }

    private Player.Listener playerListener = new ReportPlayerListener(this);

    // Accessors used by ReportPlayerListener.
    public static ProgressBar getProgressBar(ReportView view) {
        return view.progressBar;
    }

    /**
     * The row's playback ended or failed: the row goes back to STOP and its listener is told.
     */
    public static void invokeFinish(ReportView view) {
        view.reset();
        if (view.listener != null) {
            view.listener.onFinish(view.itemIndex);
        }
    }

    /**
     * Forcing STOP first makes togglePlayback restart from the beginning, even when the row is
     * playing or paused.
     */
    public void play() {
        reset();
        togglePlayback();
    }

    public void stop() {
        player.stop();
        reset();
    }

    public static enum PlayStatus {
        PREPAR, PLAY, PAUSE, STOP
    }

    public PlayStatus getStatus() {
        return status;
    }

    public static interface ReportListener {
        void onStart(int itemIndex);

        void onFinish(int itemIndex);

        void onProgress(int itemIndex);
    }

    public void setListener(ReportListener mListener) {
        listener = mListener;
    }
}
