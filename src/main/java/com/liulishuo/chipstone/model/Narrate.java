/*
 * Serializable narration step within a study activity, built from the protobuf narration message
 * by from. String getters pass their fields through the inherited or helper with "" as the
 * fallback.
 */
package com.liulishuo.chipstone.model;

import com.liulishuo.chipstone.protobuf.Chipstone;

import java.io.Serializable;

import app.core.ObjectUtils;

public class Narrate extends ObjectUtils implements Serializable {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;

    private String resourceId;

    private String activityId;

    private String avatarFilename;

    private String desc;

    private int type;

    private String fileName;

    public String getActivityId() {
        return or(activityId, "");
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return or(fileName, "");
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDesc() {
        return or(desc, "");
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
     * The activity id is not part of the protobuf message, so the caller passes in the id of the
     * activity that holds this narration; the other five fields are copied one to one.
     */
    public static Narrate from(String activityId, Chipstone.PBLesson.PBNarrate narrate) {
        Narrate result = new Narrate();
        result.setResourceId(narrate.getResourceId());
        result.setAvatarFilename(narrate.getAvatarFilename());
        result.setActivityId(activityId);
        result.setDesc(narrate.getDesc());
        result.setFileName(narrate.getFileName());
        // Copied unchanged, so it matches TYPE_VIDEO or TYPE_AUDIO only when the message uses the
        // same numbers.
        result.setType(narrate.getType());
        return result;
    }
}
