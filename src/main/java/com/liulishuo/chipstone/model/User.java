/*
 * Serializable user profile with identity fields, a colour preference and a creation time. String
 * getters fall back to "" through the inherited or helper.
 */
package com.liulishuo.chipstone.model;

import java.io.Serializable;

import app.core.ObjectUtils;

public class User extends ObjectUtils implements Serializable {

    private String nickname;
    private String email;
    private String avatarUrl;
    private String gender;
    private String login;
    private String resourceId;
    private String engzoId;
    private int colorPreference;

    public String getNickname() {
        return or(nickname, "");
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return or(email, "");
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        return or(avatarUrl, "");
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return or(gender, "");
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLogin() {
        return or(login, "");
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getResourceId() {
        return or(resourceId, "");
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getEngzoId() {
        return or(engzoId, "");
    }

    public void setEngzoId(String engzoId) {
        this.engzoId = engzoId;
    }

    public int getColorPreference() {
        return colorPreference;
    }

    public void setColorPreference(int colorPreference) {
        this.colorPreference = colorPreference;
    }

    /**
     * isNewUser multiplies this by 1000 and compares the result with currentTimeMillis, so it is
     * read as seconds; a double keeps it exact to the millisecond.
     */
    private double createdAt;

    public double getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(double createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * True when createdAt lies within one minute of the current time, on either side; for example
     * createdAt 100.25 becomes 100250 ms, and a clock reading of 130000 ms gives a gap of 29750,
     * under 60000, so the user counts as new. The long cast drops any fraction below a
     * millisecond.
     */
    public boolean isNewUser() {
        return Math.abs(System.currentTimeMillis() - (long)(getCreatedAt() * 1000)) < 60 * 1000;
    }
}
