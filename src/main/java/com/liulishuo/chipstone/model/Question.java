/*
 * Serializable multiple-choice question attached to a study activity, with a title, media file
 * names, its options and the correct answer. from fills it from the protobuf question message, and
 * String getters use the inherited or helper with "" as the fallback.
 */
package com.liulishuo.chipstone.model;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.Serializable;
import java.util.List;

import app.core.ObjectUtils;

public class Question extends ObjectUtils implements Serializable {
    private String resourceId;

    private String title;

    private String fileName;

    private String avatarFilename;

    private String activityId;

    /**
     * Kept apart from the question conversion; QuestionOption.from can turn a list of protobuf
     * options into this list.
     */
    private List<QuestionOption> options;

    private String correctAnswer;

    public String getActivityId() {
        return or(activityId, "");
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCorrectAnswer() {
        return or(correctAnswer, "");
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getTitle() {
        return or(title, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return or(fileName, "");
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAvatarFilename() {
        return or(avatarFilename, "");
    }

    public void setAvatarFilename(String avatarFilename) {
        this.avatarFilename = avatarFilename;
    }

    public String getResourceId() {
        return or(resourceId, "");
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * When unset, the fallback is a new list built on every call, so to keep options a list has to
     * be stored with setOptions.
     */
    public List<QuestionOption> getOptions() {
        return or(options, Lists.newArrayList());
    }

    public void setOptions(List<QuestionOption> options) {
        this.options = options;
    }

    /**
     * Copies five message fields plus the caller's activity id; options are not copied here, so
     * getOptions gives the fallback until setOptions is called.
     */
    public static Question from(String activityId, Chipstone.PBLesson.PBQuestion question) {
        Question result = new Question();
        result.setResourceId(question.getResourceId());
        result.setActivityId(activityId);
        result.setFileName(question.getFileName());
        result.setAvatarFilename(question.getAvatarFilename());
        result.setCorrectAnswer(question.getCorrectAnswer());
        result.setTitle(question.getTitle());

        return result;
    }
}
