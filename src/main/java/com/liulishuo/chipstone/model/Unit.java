/*
 * Serializable course unit with an id, a name, its lessons, a colour value and a position. String
 * getters fall back to "" through the inherited or helper, and getLessons falls back to a new
 * empty list made on each call, so lessons are kept only through setLessons.
 */
package com.liulishuo.chipstone.model;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import app.core.ObjectUtils;

public class Unit extends ObjectUtils implements Serializable {
    /*
        unit id
     */
    private String resourceId;

    /*
        unit name
     */
    private String name;

    private List<Lesson> lessons;

    private int color;

    private int index;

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

    public List<Lesson> getLessons() {
        return or(lessons, Lists.newArrayList());
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
