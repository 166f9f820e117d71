/*
 * Serializable step of a lesson, holding its ids, a type code, its position and four content
 * slots: narration, question, sentence and quiz. from sets only the resource and lesson ids, while
 * type, index and content are filled through the setters.
 */
package com.liulishuo.chipstone.model;

import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.Serializable;

import app.core.ObjectUtils;

public class StudyActivity extends ObjectUtils implements Serializable {

    /**
     * Type codes 0 to 5 stored in type; nothing in this class checks that the filled content slot
     * agrees with the code.
     */
    public static final int TYPE_NARRATE = 0;
    public static final int TYPE_QUESTION_WORD = 1;
    public static final int TYPE_QUESTION_SENTENCE = 2;
    public static final int TYPE_WORD = 3;
    public static final int TYPE_SENTENCE = 4;
    public static final int TYPE_QUIZ = 5;

    private String resourceId;

    private String lessonId;

    private int type;

    private Narrate narrate;

    private Question question;

    private Sentence sentence;

    private Quiz quiz;

    private int index;

    public String getLessonId() {
        return or(lessonId, "");
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getResourceId() {
        return or(resourceId, "");
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * When unset, the fallback is a new empty Narrate made on each call, so changes to it are not
     * kept; the question, sentence and quiz getters follow the same pattern.
     */
    public Narrate getNarrate() {
        return or(narrate, new Narrate());
    }

    public void setNarrate(Narrate narrate) {
        this.narrate = narrate;
    }

    public Question getQuestion() {
        return or(question, new Question());
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Sentence getSentence() {
        return or(sentence, new Sentence());
    }

    public void setSentence(Sentence sentence) {
        this.sentence = sentence;
    }

    public Quiz getQuiz() {
        return or(quiz, new Quiz());
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static StudyActivity from(String lessonId, Chipstone.PBLesson.PBActivity activity) {
        StudyActivity result = new StudyActivity();

        result.setResourceId(activity.getResourceId());
        result.setLessonId(lessonId);

        return result;
    }
}
