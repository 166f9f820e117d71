/*
 * Holds one stored speaking attempt: the local recording path, its score and score version, the
 * user, lesson, sentence, activity, unit and app ids, device details, the spoken text, and numbers
 * used for syncing. SyncUserAudioService loads these from UserAudioDao, copies them into a
 * protobuf upload file, raises retry_count on failure, and deletes records once they are uploaded,
 * have failed too often, or are trimmed by total duration.
 */
package com.liulishuo.chipstone.model;

import app.core.ObjectUtils;

import java.io.Serializable;

public class UserAudio extends ObjectUtils implements Serializable {
	/**
	 * Used as a local file path: writeProtoFile reads the recording bytes from it and deleteAudio
	 * removes that file.
	 */
	private String audioUrl;
	private String score_version;
	private int score;
	private String user_id;
	private String lesson_id;
	private String sentence_id;
	private String activity_id;
	private String unit_id;
	private String app_id;
	private String os_version;
	private String app_version;
	private String device_model;
	private String spoken_text;
	/**
	 * Sets the deletion order in trimCache (ascending, smallest first) and begins the name of each
	 * protobuf upload file.
	 */
	private long resourceId;
	/**
	 * Counts failed upload attempts; retryUpload deletes the record once the count reaches 5.
	 */
	private int retry_count;
	/**
	 * trimCache subtracts this from the stored total as each record is deleted, so it shares the
	 * unit of the 10,000,000 limit.
	 */
	private long duration;

	/**
	 * Like every String getter here, passes the field to the inherited or with "" as the second
	 * argument, and the protobuf builders in writeProtoFile receive that result rather than the
	 * raw field.
	 */
	public String getAudioUrl() {
		return or(this.audioUrl, "");
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getScore_version() {
		return or(this.score_version, "");
	}

	public void setScore_version(String score_version) {
		this.score_version = score_version;
	}

	public String getUser_id() {
		return or(this.user_id, "");
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLesson_id() {
		return or(this.lesson_id, "");
	}

	public void setLesson_id(String lesson_id) {
		this.lesson_id = lesson_id;
	}

	public String getSentence_id() {
		return or(this.sentence_id, "");
	}

	public void setSentence_id(String sentence_id) {
		this.sentence_id = sentence_id;
	}

	public String getActivity_id() {
		return or(this.activity_id, "");
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getUnit_id() {
		return or(this.unit_id, "");
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public String getApp_id() {
		return or(this.app_id, "");
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getOs_version() {
		return or(this.os_version, "");
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getApp_version() {
		return or(this.app_version, "");
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getDevice_model() {
		return or(this.device_model, "");
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public long getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public String getSpoken_text() {
		return or(this.spoken_text, "");
	}

	public void setSpoken_text(String spoken_text) {
		this.spoken_text = spoken_text;
	}

	public int getRetry_count() {
		return this.retry_count;
	}

	public void setRetry_count(int retry_count) {
		this.retry_count = retry_count;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
