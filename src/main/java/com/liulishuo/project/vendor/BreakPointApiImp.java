/*
 * Implements the resumable download. It holds the URL, save path, byte counts, state, listeners
 * and credentials, while a DownloadThread does the transfer and reads and updates this object
 * through the static accessor pairs. start launches that thread unless the download is already
 * running or finished; stop marks it stopped and notifies. sendMessage posts a Message to the
 * supplied Handler with the download id and state code in its data bundle and any exception in
 * obj. fetchTotalSize asks the server for Content-Length when the size is unknown, and getProgress
 * turns the sizes into tenths of a percent.
 */
package com.liulishuo.project.vendor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.BreakPointErrorTask;
import app.core.BreakPointStopTask;
import app.core.DownloadThread;

import org.apache.commons.codec.binary.Base64;

public class BreakPointApiImp implements BreakPointApi {
    private int downloadId;
    private String url;
    private String savePath;
    private final int bufferSize = 1024; // 缓存
    private Handler handler;
    /**
     * Byte counts. A totalSize of 0 means not yet known, which makes fetchTotalSize query the
     * server.
     */
    private long downloadedSize, totalSize;
    private STATE state = STATE.NO_START; // 初始化下载状态为 NO_START
    private long chunkDelay;
    private int connectTimeout = 15 * 1000; // 超时时间，默认是15秒
    private StartListener startListener;
    private ProgressListener progressListener;
    private StopListener stopListener;
    private ErrorListener errorListener;
    private CompleteListener completeListener;
    /**
     * The last failure of the download thread; null while it runs or after it completes.
     */
    private Exception error;
    /**
     * While username is empty, fetchTotalSize sends no Authorization header.
     */
    private String username = "", password = "";
    private EncoderType encoderType = EncoderType.GBK;

    /**
     * handler may be null, in which case no state messages are posted.
     */
    public BreakPointApiImp(int downloadId, String url, String savePath,
                            Handler handler) {
        this.downloadId = downloadId;
        this.url = url;
        this.savePath = savePath;
        this.handler = handler;
    }

    // 供下载线程访问内部状态
    public static int getDownloadId(BreakPointApiImp imp) {
        return imp.downloadId;
    }

    public static String getUrl(BreakPointApiImp imp) {
        return imp.url;
    }

    public static void setUrl(BreakPointApiImp imp, String url) {
        imp.url = url;
    }

    public static String getSavePath(BreakPointApiImp imp) {
        return imp.savePath;
    }

    public static Handler getHandler(BreakPointApiImp imp) {
        return imp.handler;
    }

    public static void setDownloadedSize(BreakPointApiImp imp, long downloadedSize) {
        imp.downloadedSize = downloadedSize;
    }

    public static long getDownloadedSize(BreakPointApiImp imp) {
        return imp.downloadedSize;
    }

    public static long getTotalSize(BreakPointApiImp imp) {
        return imp.totalSize;
    }

    public static void setTotalSize(BreakPointApiImp imp, long totalSize) {
        imp.totalSize = totalSize;
    }

    public static STATE getState(BreakPointApiImp imp) {
        return imp.state;
    }

    public static void setState(BreakPointApiImp imp, STATE state) {
        imp.state = state;
    }

    public static long getChunkDelay(BreakPointApiImp imp) {
        return imp.chunkDelay;
    }

    public static int getConnectTimeout(BreakPointApiImp imp) {
        return imp.connectTimeout;
    }

    public static CompleteListener getCompleteListener(BreakPointApiImp imp) {
        return imp.completeListener;
    }

    public static StopListener getStopListener(BreakPointApiImp imp) {
        return imp.stopListener;
    }

    public static StartListener getStartListener(BreakPointApiImp imp) {
        return imp.startListener;
    }

    public static ErrorListener getErrorListener(BreakPointApiImp imp) {
        return imp.errorListener;
    }

    public static ProgressListener getProgressListener(BreakPointApiImp imp) {
        return imp.progressListener;
    }

    public static void setError(BreakPointApiImp imp, Exception error) {
        imp.error = error;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public static String getUsername(BreakPointApiImp imp) {
        return imp.username;
    }

    public static String getPassword(BreakPointApiImp imp) {
        return imp.password;
    }

    /**
     * Lets code outside the class post a message reporting whatever state is current at the time
     * of the call.
     */
    public static void notifyHandler(BreakPointApiImp imp, Exception ex) {
        imp.sendMessage(ex);
    }

    /**
     * 发送消息
     */
    private void sendMessage(Exception ex) {
        // Does nothing without a handler. The receiver reads downloadId and downloadState
        // (STATE.toInt, e.g. 3 for STOPED) from the data bundle, and the exception from obj; obj
        // is null for plain state updates.
        if (this.handler != null) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("downloadId", this.downloadId);
            bundle.putInt("downloadState", this.state.toInt());
            msg.setData(bundle);
            msg.obj = ex;
            this.handler.sendMessage(msg);
        }
    }

    public static EncoderType getEncoderType(BreakPointApiImp imp) {
        return imp.encoderType;
    }

    /**
     * 开始下载
     */
    @Override
    public void start() {
        // Prevents a second thread for a running or finished download. NO_START, STOPED and ERROR
        // all allow start to proceed.
        if (this.state == STATE.IN_PROGRESS || this.state == STATE.COMPLETED)
            return;
        DownloadThread thread = new DownloadThread(this);
        thread.start();
    }

    /**
     * 停止下载
     */
    @Override
    public void stop() {
        // Only a running download can be stopped. The state changes before the message, so the
        // handler sees code 3, and the stop listener is reached through a BreakPointStopTask
        // started here.
        if (this.state == STATE.IN_PROGRESS) {
            this.state = STATE.STOPED;
            this.sendMessage(null);
            if (this.stopListener != null) {
                new BreakPointStopTask(this).start();
            }
        }
    }

    /**
     * Progress is in tenths of a percent, from 0 to 1000. For example, 300 of 1200 bytes gives
     * 0.25, which returns 250; an unknown total size gives 0. It may open a network connection
     * through fetchTotalSize.
     */
    public int getProgress() {
        long total = this.fetchTotalSize();
        double sizeRatio = total > 0 ? (double) this.downloadedSize
                / (double) total : 0;
        // Clamps to 1, so a downloaded size above the reported total still gives at most 1000.
        double progress = sizeRatio > 1 ? 1 : sizeRatio;
        return (int) (1000 * progress);
    }

    public long fetchTotalSize() {
        // The server is queried only while the total is 0. A parsed Content-Length is cached for
        // later calls, while any failure leaves 0, so the next call tries again.
        if (this.totalSize == 0) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(this.url)
                        .openConnection();

                if (!TextUtils.isEmpty(this.username)
                        && !TextUtils.isEmpty(this.username)) {
                    // Basic authentication: "user:password" is Base64-encoded, using the platform
                    // default charset for the bytes, into the Authorization header.
                    String credentials = this.username + ":" + this.password;
                    conn.setRequestProperty("Authorization", "Basic "
                            + new String(Base64.encodeBase64(credentials.getBytes())));
                }
                conn.setConnectTimeout(this.connectTimeout);
                conn.setRequestProperty("User-Agent", "NetFox");
                int responseCode = conn.getResponseCode();
                // Any status other than 200 counts as failure; the exception thrown here lands in
                // the catch below, which sets ERROR.
                if (responseCode != 200) {
                    throw new FileDownloadException(
                            "Download file failred.\nThe Response Code is "
                                    + conn.getResponseCode() + ".\n");
                }
                // 从响应头中获取文件总大小
                String sLen = conn.getHeaderField("Content-Length");
                // A missing or empty header leaves totalSize at 0, so getProgress returns 0. A
                // non-numeric value makes Long.valueOf throw NumberFormatException, which the
                // catch turns into ERROR.
                if (sLen != null && !sLen.equals("")) {
                    this.totalSize = Long.valueOf(sLen);
                }
            } catch (Exception e) {
                // ERROR is set before the message so the handler sees code 4. A stream cut off
                // mid-response is reported as a FileDownloadException with its own message instead
                // of the raw IOException. The error listener still gets the original exception
                // through BreakPointErrorTask.
                this.state = STATE.ERROR;
                if (e instanceof IOException
                        && e.getMessage() != null
                        && e.getMessage().trim()
                        .equals("unexpected end of stream")) {
                    this.sendMessage(new FileDownloadException("网络已经断开"));
                } else {
                    this.sendMessage(e);
                }
                if (this.errorListener != null) {
                    new BreakPointErrorTask(this, e).start();
                }
            } finally {
                // Runs on every outcome, including the non-200 throw, so the connection is always
                // released.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return this.totalSize;
    }

    public static final class FileDownloadException extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Stays 0 unless the two-argument constructor supplies a code.
         */
        private int errorCode = 0;

        public FileDownloadException() {
            super();
        }

        public FileDownloadException(String msg) {
            super(msg);
        }

        public FileDownloadException(String msg, int errorCode) {
            super(msg);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return this.errorCode;
        }
    }
}
