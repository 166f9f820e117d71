/*
 * Drives background reporting: it tracks connectivity, fetches remote settings into UmsConfig, and
 * runs up to three worker threads launched by startThreads. The config thread retries the config
 * URL and, on success, calls startThreads again, which now finds a host and launches the heartbeat
 * and upload threads. The heartbeat thread posts a payload while the app is in the foreground, and
 * the upload thread sends cached log files one per pass. Every thread reads the shared connected
 * flag and config and ends once its loop condition fails, so startThreads must be called again to
 * restart them.
 */
package app.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动上传本地事件日志并定时发送心跳<br>
 */
public class OnlineManager {
	/**
	 * 网络是否连接
	 */
	boolean				connected				= false;
	/**
	 * 上下文环境
	 */
	static Context		mContext;
	/**
	 * 上传文件列表
	 */
	ArrayList<String>	pendingFiles;
	/**
	 * 配置信息地址
	 */
	private String		configUrl;

	/**
	 * Thread handles are kept so that startThreads can check isAlive and avoid running two copies
	 * of the same worker.
	 */
	private HeartbeatThread	heartbeatThread;
	private UploadThread	uploadThread;
	private ConfigInfoThread		configThread			= null;

	/**
	 * Time of the last heartbeat in milliseconds; starting at 0 makes the first elapsed-time check
	 * pass, so the first heartbeat is always attempted.
	 */
	private long			lastHeartbeat			= 0;
	/**
	 * UMS 配置信息
	 */
	UmsConfig config;

	/**
	 * The application context goes into a static field shared by all instances; the connectivity
	 * state is read once here, before the receiver is registered and handed this manager.
	 */
	OnlineManager(Context context, String configUrl) {
		this.configUrl = configUrl;
		mContext = context.getApplicationContext();
		config = new UmsConfig(context);
		connected = CommonUtil.isNetworkConnected(mContext);
		registerNetworkReceiver();
	}

	boolean isConnected() {
		return connected;
	}

	UmsConfig getConfig() {
		return config;
	}

	/**
	 * 判断程序是否在前台并且手机屏幕亮着
	 * 
	 */
	private boolean isAppInForeground() {
		// Returns true only when the screen is on and the process named after the package has
		// IMPORTANCE_FOREGROUND; a null process list or any exception yields false.
		try {
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = mContext.getPackageName();
			List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
			if (procInfos == null) {
				return false;
			}

			PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			if (!pm.isScreenOn()) {
				return false;
			}

			for (RunningAppProcessInfo runningAppProcessInfo : procInfos) {
				if (runningAppProcessInfo.processName.equals(packageName)) {
					if (runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
		}
		return false;
	}

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * Synchronized because ConfigInfoThread calls back into this method from its own thread.
	 * Example: on the first call with no stored host, the config thread starts and the method
	 * returns early; after a successful fetch that thread calls in again, finds itself still alive
	 * so it is not restarted, sees the host, and starts the heartbeat and upload threads.
	 */
	synchronized void startThreads() {
		if (!connected || config.isStopped()) {
			return;
		}
		if (configThread == null || (!configThread.isAlive() && TextUtils.isEmpty(config.getHost()))) {
			configThread = new ConfigInfoThread();
			configThread.start();
		}

		if (TextUtils.isEmpty(config.getHost())) {
			return;
		}

		if (!config.isStopHeartbeat() && (heartbeatThread == null || !heartbeatThread.isAlive())) {
			heartbeatThread = new HeartbeatThread();
			heartbeatThread.start();
		}

		if (uploadThread == null || !uploadThread.isAlive()) {
			uploadThread = new UploadThread();
			uploadThread.start();
		}
	}

	class ConfigInfoThread extends Thread {

		private int retryCount;

		@Override
		public void run() {
			CommonUtil.log("UMS.OnLineAction", "ConfigInfoTask.Thread.Run");

			retryCount = 0;

			// This allows at most five attempts spaced 60 seconds apart, and the loop stops early
			// on disconnection, on leaving the foreground, or after the first success.
			while (connected && isAppInForeground() && retryCount < 5) {
				CommonUtil.log("UMS.OnLineAction", "ConfigInfoTask.Thread.do");

				if (fetchConfig(configUrl)) {
					startThreads();
					break;
				} else {
					try {
						CommonUtil.log("UMS.OnLineAction", "ConfigInfoTask.Thread.Sleep");
						Thread.sleep(60000L);
					} catch (Exception e) {
					}
				}
				retryCount++;
			}

			CommonUtil.log("UMS.OnLineAction", "ConfigInfoTask.Thread.Finish");
		}

	}

	private boolean fetchConfig(String configUrl) {
		// A null response counts as failure. Intervals arrive in seconds and are stored in
		// milliseconds, e.g. batch_interval 120 becomes 120000. A JSONException returns false, but
		// keys already applied before the failing one stay saved.
		JSONObject getConfigInfo = NetworkUtil.getJson(configUrl + "?platform=" + "android");
		if (getConfigInfo == null) {
			return false;
		}
		CommonUtil.log("UMS.OnLineAction", "getConfigInfo = " + getConfigInfo);
		boolean result = true;
		try {
			if (getConfigInfo.has("host")) {
				config.setHost(getConfigInfo.getString("host"));
			}
			if (getConfigInfo.has("batch_size")) {
				config.setBatchSize(getConfigInfo.getInt("batch_size"));
			}
			if (getConfigInfo.has("batch_interval")) {
				config.setBatchInterval(getConfigInfo.getLong("batch_interval") * 1000);
			}
			if (getConfigInfo.has("heartbeat_interval")) {
				config.setHeartbeatInterval(getConfigInfo.getLong("heartbeat_interval") * 1000);
			}
			if (getConfigInfo.has("stop")) {
				config.setStopped(getConfigInfo.getBoolean("stop"));
			}
			if (getConfigInfo.has("stop_heartbeat")) {
				config.setStopHeartbeat(getConfigInfo.getBoolean("stop_heartbeat"));
			}
		} catch (JSONException e) {
			result = false;
			CommonUtil.log("UMS.OnLineAction", "getConfigInfo.Error!!!!!!!!!!");
		}

		return result;
	}

	class HeartbeatThread extends Thread {
		@Override
		public void run() {
			CommonUtil.log("UMS.OnLineAction", "BeartBeatTask.Thread.Run");

			// Each pass sleeps for the heartbeat interval, which UmsConfig never reports below
			// 60000 ms.
			while (connected && isAppInForeground()) {
				CommonUtil.log("UMS.OnLineAction", "BeartBeatTask.Thread.do");

				OnlineManager.this.sendHeartBeat();
				try {
					CommonUtil.log("UMS.OnLineAction", "BeartBeatTask.Thread.Sleep");
					Thread.sleep(config.getHeartbeatInterval());
				} catch (Exception e) {
				}
			}

			CommonUtil.log("UMS.OnLineAction", "BeartBeatTask.Thread.Finish");
		}
	}

	class UploadThread extends Thread {
		@Override
		public void run() {
			CommonUtil.log("UMS.OnLineAction", "UploadDataTask.Thread.Run");

			// The loop continues only while each pass finds a file; it ends when uploadBatch
			// returns false or anything throws, including an interrupted sleep.
			while (connected) {
				CommonUtil.log("UMS.OnLineAction", "UploadDataTask.Thread.do");
				try {
					if (uploadBatch()) {
						CommonUtil.log("UMS.OnLineAction", "UploadDataTask.Thread.Sleep");
						Thread.sleep(config.getBatchInterval());
					} else {
						break;
					}
				} catch (Exception e) {
					break;
				}
			}

			CommonUtil.log("UMS.OnLineAction", "UploadDataTask.Thread.Finish");
		}
	}

	private void sendHeartBeat() {
		// A heartbeat is sent only if more than one interval has passed. lastHeartbeat is updated
		// before the host check, so an empty host still uses up the slot.
		if (isAppInForeground() && System.currentTimeMillis() - lastHeartbeat > config.getHeartbeatInterval()) {
			CommonUtil.log("UMS.OnLineAction", "heartBeat.start");
			lastHeartbeat = System.currentTimeMillis();
			String finalPayload = UmsAgent.buildBatchPayload(mContext).toString();

			if (config.getHost() == null || "".equals(config.getHost())) {
				return;
			}
			NetworkUtil.post(config.getCollectUrl(), finalPayload);
		}
	}

	private boolean uploadBatch() {
		// The list is reloaded only when it is empty, and it is set back to null after every pass,
		// so each call re-lists the directory and handles only its first entry.
		if (pendingFiles == null || pendingFiles.size() <= 0) {
			pendingFiles = CommonUtil.listFiles(UmsAgent.getInstance().getSaveDirPath());
		}
		
		CommonUtil.log("UMS.OnLineAction", "uploadData.Start  fileSize=" + pendingFiles.size());
		boolean nextBatch = false;

		if (pendingFiles != null && pendingFiles.size() > 0) {
			nextBatch = true;
			String item = pendingFiles.get(0);
			// A listed file that no longer exists ends the upload loop, because this path returns
			// false.
			if (!new File(item).exists()) {
				pendingFiles = null;
				return false;
			}

			try {
				String logsData = CommonUtil.readFile(mContext, item);
				if (logsData != null && !TextUtils.isEmpty(logsData)) {
					ApiStatus status = NetworkUtil.post(config.getCollectUrl(), logsData);

					// 状态为-1或2时不删除文件，等待下次重新上传
					if (status.getStatus() != -1 && status.getStatus() != 2) {
						CommonUtil.deleteFile(item);
					}

					if (status.getStatus() != 0) {
						sendResponseData(status);
					}
				}
			} catch (OutOfMemoryError memory) {
				// 抛出内存溢出错误，删除缓存
				CommonUtil.deleteFile(item);
			} catch (Exception ex) {
				// 抛出未知异常，删除文件
				CommonUtil.deleteFile(item);
			}
			pendingFiles = null;
		}
		// True whenever a file was found, even if its upload failed, so the thread sleeps and then
		// tries again.
		return nextBatch;
	}
	
	/*
	 * 当上传状态不等于0时，请求根据该状态生成的地址
	 */
	private void sendResponseData(ApiStatus status) {
		// Failures are printed and swallowed so that a bad follow-up request never stops the
		// upload loop.
		try {
			String url = UmsAgent.buildUrl(status);
			if (!TextUtils.isEmpty(url)) {
				NetworkUtil.get(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
