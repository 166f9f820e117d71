/*
 * Background IntentService that uploads stored recordings one at a time on Wi-Fi and trims stored
 * audio on any other network state. Each start runs onHandleIntent on the worker thread: on Wi-Fi
 * it takes the record from UserAudioDao.getLastUserAudio, writes it with its audio bytes as a
 * protobuf file in the temp dir, and uploads that file through UploadRequest with an
 * AudioSyncCallback holding this service, the record and the file path. A failed file write raises
 * retry_count and starts the service again, so work proceeds record by record through repeated
 * startSync calls.
 */
package com.liulishuo.chipstone.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import app.core.AudioSyncCallback;
import app.core.DatabaseSession;
import app.core.MediaTypes;
import app.core.UploadRequest;
import app.core.UserAudioDao;
import app.core.UserLimits;

import com.google.protobuf.ByteString;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.UserAudio;
import com.liulishuo.chipstone.protobuf.UserAudio.PBAudio;
import com.liulishuo.chipstone.protobuf.UserAudio.PBSentence;
import com.liulishuo.chipstone.protobuf.UserAudio.PBUser;
import com.liulishuo.chipstone.protobuf.UserAudio.PBUserAudio;
import com.liulishuo.project.util.NetWorkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class SyncUserAudioService extends IntentService {

	/**
	 * These static helpers give code outside the class access to the private scheduleSync,
	 * deleteAudio and retryUpload of a given service instance.
	 */
	public static void kickSync(SyncUserAudioService syncUserAudioService) {
		syncUserAudioService.scheduleSync();
	}

	public static void deleteAudioFor(SyncUserAudioService syncUserAudioService, UserAudio audio,
			String filePath) {
		syncUserAudioService.deleteAudio(audio, filePath);
	}

	public static void retryAudioFor(SyncUserAudioService syncUserAudioService, UserAudio audio,
			String filePath) {
		syncUserAudioService.retryUpload(audio, filePath);
	}

	public SyncUserAudioService() {
		this("syncRecord");
	}

	public SyncUserAudioService(String name) {
		super(name);

	}

	public static void startSync() {
		try {
			Intent syncIntent = new Intent(MyApplication.getInstance(),
					SyncUserAudioService.class);
			MyApplication.getInstance().startService(syncIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * super.onStart queues the intent for onHandleIntent, so starts made while the app is in the
	 * foreground are dropped rather than deferred.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		if (!MyApplication.isAppInForeground()) {
			super.onStart(intent, startId);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// Once the stored audio exceeds the limit, delete the oldest entries until 80% of it remains.
	private void trimCache() {
		Cursor cursor = null;
		try {
			// Example: a total of 12,000,000 gives a target of 9,600,000; rows are deleted in
			// ascending resourceId order until the remaining total is at or below 9,600,000. The
			// total is narrowed from long to int before comparing.
			int totalSize = (int) UserAudioDao.getInstance().getTotalDuration();
			int expectSize = (int) (totalSize * 0.8F);
			if (totalSize > 10 * 1000 * 1000) {
				cursor = DatabaseSession.getInstance().getDatabase(false).query("userAudio",
						UserAudioDao.PROJECTION, null, null, null, null, "resourceId asc ");
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); ++i) {
					UserAudio audio = UserAudioDao.getInstance().fromCursor(cursor);
					deleteAudio(audio, null);
					totalSize -= audio.getDuration();
					if (totalSize > expectSize) {
						cursor.moveToNext();
					} else {
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Handles one record per call; when the DAO returns null nothing is scheduled, which ends the
	 * chain of service starts.
	 */
	private void uploadNextAudio() {
		UserAudioDao dao = UserAudioDao.getInstance();
		final UserAudio audio = dao.getLastUserAudio();
		if (audio != null) {
			final String filePath = writeProtoFile(audio);
			if (!TextUtils.isEmpty(filePath)) {
				UploadRequest uploadRequest = new UploadRequest();
				uploadRequest.setCallback(new AudioSyncCallback(this, audio, filePath));
				// Object key is the current date as yyyyMMdd, then _users/, the user id, a slash
				// and the file name taken from the protobuf path.
				String key = String.format("%s_users/%s/%s", new SimpleDateFormat("yyyyMMdd")
						.format(new Date()), audio.getUser_id(), MediaTypes.getFileName(filePath));
				uploadRequest.upload(filePath, key, "example-bucket", false, true);
			} else {
				// An empty path means writeProtoFile failed, which counts as a failed attempt for
				// this record.
				retryUpload(audio, filePath);
			}
		}
	}

	/**
	 * On the fifth failure the record, its recording and the protobuf file are deleted; otherwise
	 * the new count is saved and only the protobuf file is removed, so the next pass writes a
	 * fresh one. Example: counts 0→1 through 3→4 keep the record, 4→5 drops it. Either way the
	 * service is started again.
	 */
	private void retryUpload(UserAudio audio, String filePath) {
		audio.setRetry_count(audio.getRetry_count() + 1);
		if (audio.getRetry_count() >=5) {
			deleteAudio(audio, filePath);
		} else {
			UserAudioDao.getInstance().update(audio);
			MediaTypes.deleteFileQuietly(filePath);
		}
		scheduleSync();
	}

	/**
	 * Any network type other than Wi-Fi, including no connection, leads to trimming instead of
	 * uploading.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			if (MyApplication.getInstance().getNetWorkType() == NetWorkHelper.NetWorkType.NET_WIFI) {
				uploadNextAudio();
			} else {
				trimCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Goes through startService, so the next record is handled as a new intent after the current
	 * one returns.
	 */
	private void scheduleSync() {
		startSync();
	}


	/**
	 * filePath, when given, is the temporary protobuf file; trimCache passes null since it writes
	 * none.
	 */
	private void deleteAudio(UserAudio audio, String filePath) {
		try {
			final UserAudioDao dao = UserAudioDao.getInstance();
			dao.delete(audio);
			MediaTypes.deleteFileQuietly(audio.getAudioUrl());
			if (!TextUtils.isEmpty(filePath)) {
				MediaTypes.deleteFileQuietly(filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a PBUserAudio from the record's score, audio bytes, sentence, user and app fields,
	 * writes it to a new file in the app temp dir and returns that path; on any exception it
	 * removes the partial file and returns null. The name joins resourceId, user id, sentence id,
	 * lesson id and a random UUID, so each attempt for a record gets its own file.
	 */
	public String writeProtoFile(UserAudio audio) {
		String fileName = null;
		try {
			fileName = String.format("%s%s%d_users#%s$%s_%s_%s_android.m4a_pb", 
					MyApplication.getInstance().getTmpDir(), File
					.separator, audio.getResourceId(), audio.getUser_id(),
					audio.getSentence_id(), audio.getLesson_id(), UUID.randomUUID().toString());

			File file = new File(fileName);
			File outPutParent = new File(MyApplication.getInstance().getTmpDir());

			if (!outPutParent.exists()) {
				outPutParent.mkdirs();
			}
			file.delete();

			PBAudio.Builder audioBuilder = PBAudio.newBuilder();
			audioBuilder.setFakeScore(audio.getScore());
			audioBuilder.setScore(audio.getScore());
			audioBuilder.setScoreVersion(audio.getScore_version());
			audioBuilder.setAudioData(ByteString.copyFrom(MediaTypes.readFileBytes(audio
					.getAudioUrl())));

			PBSentence.Builder pbSentenceBuilder = PBSentence.newBuilder();
			pbSentenceBuilder.setLessonId(audio.getLesson_id());
			pbSentenceBuilder.setSentenceId(audio.getSentence_id());
			pbSentenceBuilder.setSpokenText(audio.getSpoken_text());
			pbSentenceBuilder.setActivityId(audio.getActivity_id());
			pbSentenceBuilder.setUnitId(audio.getUnit_id());

			PBUser.Builder pbUserBuilder = PBUser.newBuilder();
			pbUserBuilder.setUserId(audio.getUser_id());
			pbUserBuilder.setGender("");
			pbUserBuilder.setLocation("");

			PBUserAudio.Builder userAudioBuilder = PBUserAudio.newBuilder();
			// App version, OS version and device model come from the running app and device, not
			// from the stored record.
			userAudioBuilder.setAppVersion(UserLimits.getAppVersion());
			userAudioBuilder.setOsVersion(UserLimits.getOsVersion());
			userAudioBuilder.setDeviceModel(android.os.Build.MODEL);
			userAudioBuilder.setAudio(audioBuilder.build());
			userAudioBuilder.setSentence(pbSentenceBuilder.build());
			userAudioBuilder.setUser(pbUserBuilder.build());
			userAudioBuilder.setAppId(audio.getApp_id());

			FileOutputStream output = new FileOutputStream(file);
			try {
				userAudioBuilder.build().writeTo(output);
			} finally {
				output.close();
			}
		} catch (Exception e) {
			if (!TextUtils.isEmpty(fileName)) {
				MediaTypes.deleteFileQuietly(fileName);
			}
			fileName = null;
		}

		return fileName;
	}
}
