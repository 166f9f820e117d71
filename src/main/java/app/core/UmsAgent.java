/*
 * Buffers analytics events as JSON in an app-private cache file and archives batches for upload by
 * OnlineManager. init fills the singleton once with identity, paths and a common_data device
 * description. postEvent queues a ContextTask on a dedicated HandlerThread. recordEvent wraps an
 * event with session and timing fields, and saveInfo appends it to the open file. A batch file
 * starts with a header and an open batch_data array; archiveFile closes both and renames the file
 * into the ums directory. A timestamp in SharedPreferences, refreshed on page enter and exit,
 * keeps the session id alive.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmsAgent {
    /**
     * While true, postEvent drops every event; init sets it from the online config.
     */
    static boolean stopped = false; // 是否关闭服务器上传功能
    private OnlineManager config;

    private static UmsAgent mInstance;
    private BufferedWriter writer = null;
    private File logFile = null;
    private String cacheFilePath = "";
    private String saveDirPath = "";

    private JSONObject commonData;    // json object for common data

    private String userId = "";
    private String password = "";
    private String appName = "";
    private String sessionId = "";
    private String appVersion = "";
    /**
     * Reset whenever a new writer is opened; saveInfo compares its age with the config's batch
     * interval to decide when to archive.
     */
    private long lastSaveTime = 0; // 上次保存到文件的时间，用来确定批上传的时间

    private String reportUrl = "";

    /**
     * Makes init one-shot: later calls return at once, even with different arguments.
     */
    private static boolean initialized = false;
    private final Handler mHandler;

    String getSaveDirPath() {
        return saveDirPath;
    }

    OnlineManager getConfig() {
        return config;
    }

    String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    Handler getHandler() {
        return mHandler;
    }

    /**
     * Lazily created; the constructor starts the background HandlerThread, so the first call also
     * starts that thread.
     */
    static UmsAgent getInstance() {
        if (mInstance == null)
            mInstance = new UmsAgent();
        return mInstance;
    }

    /**
     * Appends one event object to the current batch file. It archives the file when it is large
     * enough or old enough; isForce flushes the writer after an append.
     */
    private void saveInfo(JSONObject content, boolean isForce,
                          boolean isAutoEnd) {
        try {
            // The writer is opened lazily. An existing cache file of 51200 bytes (50 KB) or more
            // is archived first, so the new writer starts an empty file.
            if (writer == null) {
                File file = new File(saveDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                logFile = new File(getInstance().cacheFilePath);

                if (logFile.exists()) {
                    long fileLength = logFile.length();

                    if (fileLength >= 51200L) {
                        archiveFile(logFile);
                    }
                }

                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // Append mode keeps the events that an earlier writer left in the cache file.
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(logFile, true)));
                lastSaveTime = System.currentTimeMillis();
            }

            // Read before this write; buffered but unflushed data is not counted, so the length
            // reflects only what has reached the file.
            long fileLength = logFile.length();

            // An empty file gets the header first, then the first event, e.g.
            // {"user_id":"u","app_name":"a","common_data":{...},"batch_data":[{event}. The array
            // and object stay open until archiveFile closes them.
            if (fileLength == 0) {
                writer.write("{");
                writer.write("\"user_id\":" + JSONObject.quote(userId) + ",");
                writer.write("\"app_name\":" + JSONObject.quote(appName) + ",");
                writer.write("\"common_data\":");
                writer.write(commonData.toString());
                writer.write(",");
                writer.write("\"batch_data\":[");
                writer.write(content.toString());
                writer.flush();

                DeviceInfo.log("UMS.UMSAGENT", "SaveInfo.createFile ");
            } else {  // 直接添加data
                // Later events are comma-separated. Without isForce they may stay in the buffer
                // until a later flush or the archive step.
                writer.write(",");
                writer.write(content.toString());
                if (isForce) {
                    writer.flush();
                }

                DeviceInfo.log("UMS.UMSAGENT", "SaveInfo.flush fileLength="
                        + fileLength);
            }

            // 文件大小达到50k，或者联网且超过批上传间隔时，打包成文件
            if (fileLength >= 51200L
                    || ((config.isConnected() && System.currentTimeMillis()
                    - lastSaveTime > config.getConfig()
                    .getBatchInterval()))) {

                // Reached when the length read before this write is at least 51200 bytes, or when
                // the device is connected and the writer has been open longer than the batch
                // interval. The file is then closed and archived, and the writer is reset so that
                // the next event starts a new file. Upload threads are then started.
                writer.flush();
                writer.close();
                archiveFile(logFile);
                writer = null;
                logFile = null;

                config.startThreads();
            }
        } catch (OutOfMemoryError e) {// 出了问题，对于这些文件没有办法处理，直接删除
            // On OutOfMemoryError the current cache file is deleted and the writer is dropped,
            // losing its events; the next call opens a fresh file.
            DeviceInfo.deleteFile(logFile);
            writer = null;
            logFile = null;
        } catch (Exception e) {
            // Other exceptions are only logged, and the writer is left as it was.
            if (e != null && e.getMessage() != null) {
                DeviceInfo.log("UMS.UMSAGENT",
                        "saveInfo.error =" + e.getMessage());
            }
        }
    }

    /**
     * 打包的时候用RandomAccessFile，把大括号补齐
     */
    private void archiveFile(File file) {
        // Appending ']' and then '}' at the end closes the open batch_data array and header
        // object, making the file complete JSON.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(file.length());
            raf.write("]".getBytes());

            raf.seek(file.length());
            raf.write("}".getBytes());
            raf.close();

            // Renamed into the ums directory with the current milliseconds as its name. On any
            // exception the file is deleted instead.
            file.renameTo(new File(getInstance().saveDirPath + File.separator
                    + System.currentTimeMillis()));

            DeviceInfo.log("UMS.UMSAGENT",
                    "ArchiveFile.ok fileLength=" + file.length());
        } catch (Exception e) {
            DeviceInfo.deleteFile(file);
            DeviceInfo.log("UMS.UMSAGENT", "ArchiveFile.error");
        }
    }

    private UmsAgent() {
        // Every handler post runs on this one background thread, so posted events are handled one
        // at a time, in the order they were posted.
        HandlerThread thread = new HandlerThread("UmsAgent");
        thread.start();
        mHandler = new Handler(thread.getLooper());

    }


    /**
     * Sets the singleton's config, identity, paths and common_data. These are set nowhere else, so
     * the event methods rely on init having run.
     */
    public static void init(Context context, boolean isOnline, String urlStr,
                            String appName, String password, String uid, String channel, String deviceId, String reportURL) {
        if (initialized) {
            return;
        }

        initialized = true;
        refreshSession(context);

        UmsAgent umsAgent = UmsAgent.getInstance();
        UmsConfig.debugMode = isOnline;
        umsAgent.config = new OnlineManager(context, urlStr);

        // An empty uid falls back to the config's temporary id.
        if (TextUtils.isEmpty(uid))
            uid = umsAgent.config.getConfig().getTempId();

        stopped = umsAgent.config.getConfig().isStopped();

        umsAgent.appName = appName;
        umsAgent.userId = uid;
        umsAgent.password = password;
        umsAgent.reportUrl = reportURL;

        // Archives go into a ums folder under the app's files directory; the open batch file sits
        // beside that folder, named after the package.
        umsAgent.saveDirPath = context.getApplicationContext().getFilesDir()
                .getPath() + File.separator + "ums";

        umsAgent.cacheFilePath = context.getApplicationContext().getFilesDir()
                .getPath()
                + File.separator
                + "ums_agent_cached_"
                + context.getPackageName();

        umsAgent.appVersion = String
                .valueOf(DeviceInfo.getVersionCode(context));

        JSONObject info = new JSONObject();

        try {
            info.put("platform", "android");
            info.put("device_id", deviceId);
            info.put("device", DeviceInfo.getDeviceName());
            // The carrier is added only when a non-empty SIM operator string is available.
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (tm != null) {
                String carrier = tm.getSimOperator();
                if (carrier != null && carrier.length() > 0) {
                    info.put("carrier", carrier);
                }
            }

            info.put("client_os", DeviceInfo.getClientOs(context));
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            // 屏幕分辨率
            info.put("resolution",
                    String.format("%dx%d", dm.widthPixels, dm.heightPixels));

            // 屏幕对角线尺寸(英寸)
            double val = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2)
                    + Math.pow(dm.heightPixels / dm.ydpi, 2));
            // Diagonal in inches, from pixels over dpi on each axis, rounded half-up to one
            // decimal: 1080x1920 at 400 dpi gives sqrt(2.7^2+4.8^2) ≈ 5.507, stored as "5.5".
            BigDecimal bd = new BigDecimal(val);
            val = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            String screen = String.valueOf(val);
            info.put("screen_size", screen);

            Locale locale = Locale.getDefault();
            info.put("locale", locale.getLanguage());

            info.put("app_version", umsAgent.appVersion);

            info.put("app_marketing_version", DeviceInfo.getMarketingVersion(context));

            info.put("language", DeviceInfo.getLanguage(context));

            // Stored as 1 or 0 rather than as a boolean.
            info.put("jailbroken", DeviceInfo.isJailbroken() ? 1:0);

            info.put("channle", channel);
        } catch (Exception e) {
            // nothing to do
        }

        // If collecting device data throws, info keeps the fields put so far and is still used as
        // common_data.
        umsAgent.commonData = info;
    }

    /**
     * Default event path, with no forced flush.
     */
    static void sendEvent(Context context, String eventId,
                          Map<String, String> params) {
        postEvent(context, eventId, params, false, false);
    }

    static void postEvent(Context context, final String eventId,
                          final Map<String, String> params, final boolean isForce,
                          final boolean isAutoEnd) {
        // Events are dropped while uploads are stopped or when there is no context; otherwise the
        // work is queued on the agent's handler thread.
        if ((UmsAgent.stopped) || (context == null))
            return;

        getInstance().mHandler.post(new ContextTask(context, eventId,
                params, isForce, isAutoEnd));
    }

    /**
     * 记录事件
     */
    static void recordEvent(Context context, String event_id,
                            Map<String, String> params, final boolean isForce,
                            final boolean isAutoEnd) {
        // Copies each param into a JSON object, then wraps it as {event_type, payload} and adds
        // session_id, sign, timezone, time and network to the payload. A null params map throws
        // inside the try, so that event is silently dropped.
        try {
            JSONObject json = new JSONObject();

            for (Iterator<Map.Entry<String, String>> iterator = params
                    .entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                json.put(entry.getKey(), entry.getValue());
            }

            JSONObject content = new JSONObject();
            content.put("event_type", event_id);
            content.put("payload", attachCommonFields(json, context));
            UmsAgent.getInstance().saveInfo(content, isForce, isAutoEnd);
        } catch (Exception e) {
        }
    }

    /**
     * 记录页面启动
     *
     * @param context current activity context
     */

    static void onPageEnterWithCurrentName(Context context) {
        // Refreshing first means that a page entered more than 30 seconds after the last saved
        // time gets a new session id. The event is recorded on the calling thread, not through the
        // handler.
        try {
            refreshSession(context);

            Map<String, String> detailData = new HashMap<String, String>();
            String curPageName = DeviceInfo.getCurrentPageName(context);
            detailData.put("sub_event_type", "page_view");
            detailData.put("action", "enter_" + curPageName);
            detailData.put("page_name", curPageName);

            recordEvent(context, "5", detailData,
                    false, false);
        } catch (Exception e) {
        }

        // Outside the try, so the upload threads start even when recording fails.
        getInstance().config.startThreads();
    }

    /**
     * 记录页面启动
     *
     * @param context  current activity context
     * @param pageName pageName
     */

    static void onPageEnter(Context context, String pageName) {
        try {
            refreshSession(context);

            Map<String, String> detailData = new HashMap<String, String>();
            detailData.put("sub_event_type", "page_view");
            detailData.put("action", "enter_" + pageName);
            detailData.put("page_name", pageName);

            recordEvent(context, "5", detailData, false,
                    false);
        } catch (Exception e) {
        }

        getInstance().config.startThreads();
    }

    /**
     * 记录页面退出
     *
     * @param context current activity context
     */

    static void onPageExitWithCurrentName(Context context) {
        try {
            // Exit saves the current time, so a return within 30 seconds keeps the same session;
            // exit events are forced to disk.
            saveSessionTime(context);

            Map<String, String> detailData = new HashMap<String, String>();
            String curPageName = DeviceInfo.getCurrentPageName(context);
            detailData.put("sub_event_type", "page_view");
            detailData.put("action", "exit_" + curPageName);
            detailData.put("page_name", curPageName);

            recordEvent(context, "5", detailData, true,
                    false);
        } catch (Exception e) {
        }
    }

    /**
     * 记录页面退出
     *
     * @param context  current activity context
     * @param pageName pageName
     */

    static void onPageExit(Context context, String pageName) {
        try {
            saveSessionTime(context);

            Map<String, String> detailData = new HashMap<String, String>();
            detailData.put("sub_event_type", "page_view");
            detailData.put("action", "exit_" + pageName);
            detailData.put("page_name", pageName);

            recordEvent(context, "5", detailData, true,
                    false);
        } catch (Exception e) {
        }
    }

    // 构建只含一个类型为4的事件的批量数据
    static JSONObject buildBatchPayload(Context context) {
        // Builds a standalone upload body in the same shape as a batch file. It adds the stored
        // passwd and holds a single event whose payload carries only the common fields.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("passwd", getInstance().password);
            jsonObj.put("user_id", getInstance().userId);
            jsonObj.put("app_name", getInstance().appName);
            jsonObj.put("common_data", getInstance().commonData);

            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("event_type", 4);

            obj.put("payload", attachCommonFields(new JSONObject(),
                    context));

            arr.put(0, obj);
            jsonObj.put("batch_data", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    static String buildUrl(ApiStatus status) {
        UmsAgent agent = UmsAgent.getInstance();

        // Returns "" when no report URL is set; values are URL-encoded, e.g.
        // "<url>?app_name=a&uid=u&status=1&app_version=12".
        return TextUtils.isEmpty(agent.reportUrl) ? "" : String.format(
                "%s?app_name=%s&uid=%s&status=%d&app_version=%s",
                agent.reportUrl, Uri.encode(agent.appName), Uri.encode(agent.userId),
                status.getStatus(), Uri.encode(agent.appVersion));
    }

    /**
     * Synchronized, so concurrent callers cannot both create a session id. A new id, made of a
     * random UUID and the current milliseconds, is made when none exists or the saved time is more
     * than 30000 ms old, and the time is saved right away.
     */
    private static synchronized void refreshSession(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "ums_session_id_savetime", Context.MODE_PRIVATE);
        long lastSessionSaveTime = sp.getLong("session_save_time", 0);

        if (TextUtils.isEmpty(getInstance().sessionId)
                || System.currentTimeMillis() - lastSessionSaveTime > 30000L) {
            getInstance().sessionId = String.format("%s-%d", UUID.randomUUID()
                    .toString(), System.currentTimeMillis());
            saveSessionTime(context);
            DeviceInfo.log("UMS.UMSAGENT",
                    "new SessionId =" + getInstance().sessionId);
        }
    }

    /**
     * 保存当前时间，用于session的判断
     */
    private static void saveSessionTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "ums_session_id_savetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong("session_save_time", System.currentTimeMillis());
        // commit writes synchronously, so the time is stored before the caller continues.
        ed.commit();
    }

    /**
     * sign is a fresh random UUID for every payload, and time and timezone are read at the moment
     * of the call. A failure partway keeps the fields already added.
     */
    private static JSONObject attachCommonFields(JSONObject payload, Context context) {
        try {
            payload.put("session_id", getInstance().sessionId);
            payload.put("sign", UUID.randomUUID().toString());
            payload.put("timezone", DeviceInfo.getTimezone());
            payload.put("time", DeviceInfo.getTime());
            payload.put("network", DeviceInfo.getNetworkType(context));
        } catch (Exception e) {
        }
        return payload;
    }

}
