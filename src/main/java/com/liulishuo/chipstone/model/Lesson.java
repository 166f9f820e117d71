/*
 * Serializable description of one lesson: its ids, name, data URL, position and a full flag.
 * String getters pass each field through the inherited or helper with "" as the fallback.
 */
package com.liulishuo.chipstone.model;

import java.io.Serializable;

import app.core.ObjectUtils;

public class Lesson extends ObjectUtils implements Serializable {
    /*
        lesson id
     */
    private String resourceId;

    private String unitId;


    /*
        lesson name
     */
    private String name;

    private String dataUrl;

    private boolean isFull;

    private int index;

    public String getUnitId() {
        return or(unitId, "");
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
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

    public String getDataUrl() {
        return or(dataUrl, "");
    }

    public void setDataUrl(String url) {
        this.dataUrl = url;
    }

    /**
     * The full flag is read and written under the lesson's own lock, so a value set on one thread
     * is seen by another; the other fields have no such guard.
     */
    public synchronized boolean isFull() {
        return isFull;
    }

    public synchronized void setFull(boolean isFull) {
        this.isFull = isFull;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
