/*
 * Serializable answer choice of a question, holding its id, its label and the id of its question.
 * The two from methods convert protobuf options, one at a time or as a list.
 */
package com.liulishuo.chipstone.model;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.Serializable;
import java.util.List;

import app.core.ObjectUtils;

public class QuestionOption extends ObjectUtils implements Serializable {

    private String resourceId;

    private String questionId;

    private String name;

    public String getQuestionId() {
        return or(questionId, "");
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getResourceId() {
        return or(resourceId, "");
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return or(name, "");
    }

    public void setName(String name) {
        this.name = name;
    }

    public static QuestionOption from(String questionId, Chipstone.PBLesson.PBQuestion.PBQuestionOption option) {
        QuestionOption result = new QuestionOption();
        result.setResourceId(option.getResourceId());
        result.setName(option.getName());
        result.setQuestionId(questionId);

        return result;
    }

    /**
     * Keeps the input order and stamps every result with the same questionId; for example three
     * options under "q1" give three objects whose getQuestionId is "q1", and an empty input list
     * gives an empty result.
     */
    public static List<QuestionOption> from(String questionId, List<Chipstone.PBLesson.PBQuestion.PBQuestionOption> options) {
        List<QuestionOption> result = Lists.newArrayList();
        for (Chipstone.PBLesson.PBQuestion.PBQuestionOption option : options) {
            result.add(from(questionId, option));
        }
        return result;
    }

}
