/*
 * Application subclass that stores a static handle to itself on start, makes sure a bundled model
 * directory exists in internal storage, and then initialises UmsAgent. It also builds the paths
 * other code uses: model and lesson files sit under the internal files directory, while recordings
 * and temporary files sit under the directory StorageHelper returns. The handle is set only in
 * onCreate, so getInstance and the path helpers that read it work only after that point.
 */
package com.liulishuo.chipstone.app;

import android.app.Application;
import android.text.TextUtils;

import com.liulishuo.engzo.utilities.ChannelHelper;
import com.liulishuo.project.util.NetWorkHelper;

import java.io.File;

import app.core.EnvConfig;
import app.core.MediaTypes;
import core.StorageHelper;
import app.core.UmsAgent;
import app.core.UserLimits;
import app.core.UserPreferences;

public class MyApplication extends Application {

    private static MyApplication instance;

    private static boolean isInForeground = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initModelFiles because that method hands getInstance() to the asset copy, and
        // its failure path reads the instance through getModelDir.
        instance = this;
        initModelFiles();
        // Runs after the model check and passes debug mode, the reporting endpoints, the user id,
        // the channel and the device id.
        UmsAgent.init(this, EnvConfig.getInstance().isDebug(), EnvConfig.getInstance().getUmsUrl(),
                EnvConfig.getInstance().getUmsAppName(), EnvConfig.getInstance().getUmsPassword(),
                UserPreferences.getInstance().getEngzoId(), ChannelHelper.getChannel(this).toString(),
                UserLimits.getDeviceId(), EnvConfig.getInstance().getErrorReportUrl());
    }

    // Copies the bundled model assets into internal storage when the target directory is missing or empty.
    private void initModelFiles() {
        try {
            boolean needInit = false;
            String modelDirPath = getFilesDir().getPath() + File.separator + "hub4wsj_sc_8k";
            File modelDir = new File(modelDirPath);
            // A missing directory, a null listing or zero entries all trigger the copy; a
            // directory holding any entry is taken as complete and left alone.
            if (!modelDir.exists()) {
                needInit = true;
            } else {
                String[] fileList = modelDir.list();
                if (fileList == null || fileList.length <= 0) {
                    needInit = true;
                }
            }
            if (needInit) {
                modelDir.mkdirs();
                MediaTypes.copyAssetDir(MyApplication.getInstance(), "hub4wsj_sc_8k", modelDirPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A copy that failed partway is removed, so the next start copies the model again.
            MediaTypes.deleteFileQuietly(getModelDir());
        }
    }

    public String getModelDir() {
        return instance.getFilesDir().getPath() + File.separator + "hub4wsj_sc_8k";
    }

    public String getPackedModelDir() {
        return instance.getFilesDir().getPath() + File.separator + "hub4wsj_sc_8k" + File.separator + "packed_model";
    }

    public String getLessonsDir() {
        return instance.getFilesDir().getPath() + File.separator + "lessons";
    }

    /**
     * Example: ("L1", "a.mp3") gives <files>/lessons/L1/a.mp3; an empty or null fileName yields ""
     * rather than a directory path.
     */
    public String getLessonPath(String lessonId, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            return getLessonsDir() + File.separator + lessonId + File.separator + fileName;
        }
        return "";
    }

    /**
     * Recordings are grouped per lesson under a record folder, e.g. ("L1", "x.flac") gives
     * <storage>/L1/record/x.flac.
     */
    public String getRecordPath(String lessonId, String fileName) {
        return StorageHelper.getStorageDir(this, true).getAbsolutePath() + File.separator + lessonId + File.separator + "record" + File.separator + fileName;
    }

    public String getTmpDir() {
        return StorageHelper.getStorageDir(this, true).getAbsolutePath() + File.separator + "tmp";
    }

    public NetWorkHelper.NetWorkType getNetWorkType() {
        return NetWorkHelper.getNetWorkType(this);
    }

    public static boolean isAppInForeground() {
        return isInForeground;
    }

    public static void setForeground() {
        isInForeground = true;
    }

    public static void setBackground() {
        isInForeground = false;
    }


    public boolean isNetworkUnavailable() {
        return NetWorkHelper.getNetWorkType(this) == NetWorkHelper.NetWorkType.NET_INVALID;
    }
}
