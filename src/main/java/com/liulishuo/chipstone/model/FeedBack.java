/*
 * Serializable holder for one feedback entry: a text, a picture resource id and an audio file
 * path. The string getters pass their fields through the inherited or helper with "" as the
 * fallback, while picId is a plain int that starts at 0.
 */
package com.liulishuo.chipstone.model;

import java.io.Serializable;

import app.core.ObjectUtils;

public class FeedBack extends ObjectUtils implements Serializable {

    private static final long serialVersionUID = 1L;
    private String feedBackText;
    private int picId;
    private String feedBackAudioPath;

    public String getFeedBackText() {
        return or(feedBackText, "");
    }

    public void setFeedBackText(String feedBackText) {
        this.feedBackText = feedBackText;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getFeedBackAudioPath() {
        return or(feedBackAudioPath, "");
    }

    public void setFeedBackAudioPath(String feedBackAudioPath) {
        this.feedBackAudioPath = feedBackAudioPath;
    }
}
