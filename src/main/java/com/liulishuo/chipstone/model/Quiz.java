/*
 * Serializable quiz step in a study activity: its ids, the sentences it drills, and plain counters
 * for lesson position, lesson count and word count. from fills only the two ids; sentences and
 * counters are set through their setters, and the list form of Sentence.from builds sentences that
 * carry a quiz id back to a quiz.
 */
package com.liulishuo.chipstone.model;

import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.ObjectUtils;

public class Quiz extends ObjectUtils implements Serializable {
    private String resourceId;

    private String activityId;

    private int lessonIndex;

    private int lessonMax;

    private int wordCount;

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

    private List<Sentence> sentences;

    /**
     * When unset, the fallback is a new empty list made on each call.
     */
    public List<Sentence> getSentences() {
        return or(sentences, new ArrayList<Sentence>());
    }

    public void setSentences(List<Sentence> sentences) {
        this.sentences = sentences;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public int getLessonMax() {
        return lessonMax;
    }

    public void setLessonMax(int lessonMax) {
        this.lessonMax = lessonMax;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public static Quiz from(String activityId, Chipstone.PBLesson.PBQuiz quiz) {
        Quiz result = new Quiz();

        result.setActivityId(activityId);
        result.setResourceId(quiz.getResourceId());

        return result;
    }
}
