/*
 * Serializable sentence that a learner hears, reads and records, with its texts, avatar, audio and
 * model URLs, a recording path, the user's audio and a score. from builds it from the protobuf
 * sentence message, and the list form also stamps a quiz id. The recording path has no setter:
 * generateNewRecordUrl derives it through MyApplication's record-path helper, so the application
 * must already have run onCreate. Most String getters use the inherited or helper with "" as the
 * fallback.
 */
package com.liulishuo.chipstone.model;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import app.core.ObjectUtils;

public class Sentence extends ObjectUtils implements Serializable {

    private String resourceId;

    private String activityId;

    private String text;

    private String detailText;

    private String spokenText;

    private String translatedText;

    private String avatarFilename;

    private String audioUrl;

    private String modeUrl;

    private String recordUrl;

    private UserAudio userAudio;

    private int score;
    private String quizId;

    /**
     * Falls back to getText, which itself falls back to "", so an unset detail text shows the
     * plain text.
     */
    public String getDetailText() {
        return or(detailText, getText());
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Unlike the other string getters this returns the field unchanged, so it is null until
     * setQuizId runs, as with sentences built by the single-item from.
     */
    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getActivityId() {
        return or(activityId, "");
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getResourceId() {
        return or(resourceId, "");
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getText() {
        return or(text, "");
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSpokenText() {
        return or(spokenText, "");
    }

    public void setSpokenText(String spokenText) {
        this.spokenText = spokenText;
    }

    public String getTranslatedText() {
        return or(translatedText, "");
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getAvatarFilename() {
        return or(avatarFilename, "");
    }

    public void setAvatarFilename(String avatarFilename) {
        this.avatarFilename = avatarFilename;
    }

    public String getAudioUrl() {
        return or(audioUrl, "");
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getRecordUrl() {
        return or(recordUrl, "");
    }

    /**
     * Example: resource id "s1" and lesson "L1" give <storage>/L1/record/s1_<random UUID>.flac, so
     * each call names a new file rather than reusing the previous one.
     */
    public void generateNewRecordUrl(String lessonId) {
        recordUrl = MyApplication.getInstance().getRecordPath(lessonId, String.format("%s_%s.flac", getResourceId(), UUID.randomUUID().toString()));
    }

    public String getModeUrl() {
        return or(modeUrl, "");
    }

    public void setModeUrl(String modeUrl) {
        this.modeUrl = modeUrl;
    }

    public UserAudio getUserAudio() {
        return userAudio;
    }

    public void setUserAudio(UserAudio userAudio) {
        this.userAudio = userAudio;
    }

    /**
     * Copies five message fields plus the caller's activity id; the URLs, score, detail text, user
     * audio and quiz id stay unset.
     */
    public static Sentence from(String activityId, Chipstone.PBLesson.PBSentence sentence) {
        Sentence result = new Sentence();
        result.setResourceId(sentence.getResourceId());
        result.setActivityId(activityId);
        result.setAvatarFilename(sentence.getAvatarFilename());
        result.setSpokenText(sentence.getSpokenText());
        result.setText(sentence.getText());
        result.setTranslatedText(sentence.getTranslatedText());

        return result;
    }

    public static List<Sentence> from(String quizId, String activityId, List<Chipstone.PBLesson.PBSentence> sentences) {
        List<Sentence> result = Lists.newArrayList();

        // Keeps the input order and gives every sentence the same quizId.
        for (Chipstone.PBLesson.PBSentence sentence : sentences) {
            Sentence sentenceResult = from(activityId, sentence);
            sentenceResult.setQuizId(quizId);
            result.add(sentenceResult);
        }

        return result;
    }
}
