/*
 * Runs one resumable HTTP GET download on its own thread. It reads settings from the shared
 * BreakPointApiImp and writes state, sizes and error back to it through static accessors. If the
 * target file already exists, it asks only for the bytes after the file's current length. A 416
 * response counts as already complete, 200 or 206 streams into the file, and any other code
 * becomes an error. Start, complete and error listeners are notified through separate task
 * threads, while progress goes to a handler and a listener from inside the copy loop.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.liulishuo.project.vendor.BreakPointApi;
import com.liulishuo.project.vendor.BreakPointApiImp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;

public class DownloadThread extends Thread {
	final BreakPointApiImp imp;

	public DownloadThread(BreakPointApiImp imp) {
		this.imp = imp;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		long localSize = 0L;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bout = null;
		try {
			//先进行url的encode
			try {
				if (BreakPointApiImp.getEncoderType(imp) != BreakPointApi.EncoderType.ORIGINAL) {
					// After UTF-8 or GBK encoding, the URL's own separators ("/", ":", "?", "=",
					// "&") and escapes ("%", last) are restored and "+" becomes %20, so only
					// other characters, such as spaces, are escaped.
					String encodedUrl = URLEncoder.encode(BreakPointApiImp.getUrl(imp), BreakPointApiImp.getEncoderType(imp) == BreakPointApi.EncoderType.UTF8 ? "UTF-8" : "GBK")
							.replaceAll("%2F", "/")
							.replaceAll("%3A", ":")
							.replaceAll("%3F", "?")
							.replaceAll("%3D", "=")
							.replaceAll("%26", "&")
							.replaceAll("%25", "%")
							.replaceAll("\\+", "%20");
					// The encoded form is written back into imp, so the URL opened below and any
					// later getUrl call use it.
					BreakPointApiImp.setUrl(imp, encodedUrl);
				}
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset only prints the trace, and the download goes on with the
				// unencoded URL.
				e.printStackTrace();
			}
			URL url = new URL(BreakPointApiImp.getUrl(imp));
			conn = (HttpURLConnection) url.openConnection();
			// Basic auth is added only when both the username and the password are non-empty.
			if (!(TextUtils.isEmpty(BreakPointApiImp.getUsername(imp))
					|| TextUtils.isEmpty(BreakPointApiImp.getPassword(imp)))) {
				String userCredentials = BreakPointApiImp.getUsername(imp) + ":" + BreakPointApiImp.getPassword(imp);
				String basicAuth = "Basic " + new String(
						Base64.encodeBase64(userCredentials.getBytes()));
				conn.setRequestProperty("Authorization", basicAuth);
			}
			conn.setConnectTimeout(BreakPointApiImp.getConnectTimeout(imp));
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", "NetFox");
			conn.setRequestProperty("Connection", "close");
			File downloadFile = new File(BreakPointApiImp.getSavePath(imp));
			boolean exist = false;
			if (downloadFile.exists()) {
				exist = true;
				fis = new FileInputStream(downloadFile);
				// The bytes available from a fresh stream are taken as the size already on disk,
				// so a 4096-byte partial file makes the header bytes=4096-.
				localSize = fis.available();
				BreakPointApiImp.setDownloadedSize(imp, localSize);
				conn.setRequestProperty("RANGE", "bytes=" + localSize + "-");
			} else {
				String parentPath = MediaTypes.getParentPath(BreakPointApiImp.getSavePath(imp));
				File parentDir = new File(parentPath);
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				// A new file leaves localSize at 0, so no Range header is sent and the output
				// stream below does not append.
				downloadFile.createNewFile();
			}
			//416：请求范围无效，视为已下载完成
			if (conn.getResponseCode() == 416) {
				BreakPointApiImp.setState(imp, BreakPointApi.STATE.COMPLETED);
				//清除异常
				BreakPointApiImp.setError(imp, null);
				//通知下载完成监听器
				if (BreakPointApiImp.getCompleteListener(imp) != null) {
					// The listener runs on its own thread, so this download thread returns at
					// once, and finally still closes everything.
					new DownloadCompleteTask(this).start();
				}
				return;
			}  else if (conn.getResponseCode() != HttpURLConnection.HTTP_OK && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				// A 400 on a resumed request deletes the partial file, so the next run finds no
				// file and requests from byte 0.
				if (exist && conn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
					MediaTypes.deleteFileQuietly(BreakPointApiImp.getSavePath(imp));
				}
				// The exception is caught below, which sets the state to ERROR and notifies the
				// error listener.
				throw new BreakPointApiImp.FileDownloadException("下载失败，HTTP 错误 " + conn.getResponseCode(), conn.getResponseCode());
			}
			// A 200 to a resumed request carries the whole file, which then replaces the partial one.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				localSize = 0L;
				BreakPointApiImp.setDownloadedSize(imp, 0L);
			}
			// The total size is read from Content-Length (the bytes after localSize) only when it is
			// not known yet; a missing or empty header leaves it at 0.
			if (BreakPointApiImp.getTotalSize(imp) == 0L) {
				String total = conn.getHeaderField("Content-Length");
				if (total != null && !total.equals("")) {
					// Example: 4096 bytes on disk and a Content-Length of 6000 give a total of
					// 10096.
					BreakPointApiImp.setTotalSize(imp, Long.valueOf(total).longValue() + localSize);
				}
			}
			//开始下载
			BreakPointApiImp.setState(imp, BreakPointApi.STATE.IN_PROGRESS);
			BreakPointApiImp.setError(imp, null);

			if (BreakPointApiImp.getStartListener(imp) != null) {
				//通知开始下载监听器
				new DownloadStartTask(this).start();
			}

			bis = new BufferedInputStream(conn.getInputStream(), 1024);
			// The file is opened in append mode only when resuming (localSize > 0), so after a 200
			// it is truncated and the old partial bytes are discarded.
			bout = new BufferedOutputStream(new FileOutputStream(downloadFile, localSize > 0L), 1024);
			byte[] buf = new byte[1024];
			int size;
			int percent = 0;
			int progress;
			while ((size = bis.read(buf, 0, buf.length)) != -1) {
				bout.write(buf, 0, size);
				// The downloaded size grows per chunk, which is what getProgress reads on the next
				// line.
				BreakPointApiImp.setDownloadedSize(imp, BreakPointApiImp.getDownloadedSize(imp) + size);
				if (BreakPointApiImp.getProgressListener(imp) != null || BreakPointApiImp.getHandler(imp) != null) {
					progress = imp.getProgress();
					// Progress is reported only on reaching a new multiple of 10. For example, 19
					// to 20 sends 20 once and 20 to 21 sends nothing, while a jump such as 18 to
					// 22 skips 20 entirely.
					if (progress != percent && progress % 10 == 0) {
						percent = progress;
						if (BreakPointApiImp.getHandler(imp) != null) {
							// The handler message carries the download id and percent in a Bundle
							// under the keys downloadId and downloadProgress.
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putInt("downloadId", BreakPointApiImp.getDownloadId(imp));
							data.putInt("downloadProgress", percent);
							msg.setData(data);
							BreakPointApiImp.getHandler(imp).sendMessage(msg);
						}
						//更新进度监听器
						if (BreakPointApiImp.getProgressListener(imp) != null) {
							BreakPointApiImp.getProgressListener(imp).onProgress(percent, BreakPointApiImp.getDownloadId(imp));
						}
					}
				}
				//判断是否暂停
				if (BreakPointApiImp.getState(imp) != BreakPointApi.STATE.IN_PROGRESS) {
					// Another thread pauses the download by changing the state; the loop then
					// exits and leaves the partial file for a later resume.
					break;
				}
				//判断是否需要延迟
				if (BreakPointApiImp.getChunkDelay(imp) > 0L) {
					// The per-chunk delay throttles the download; an interruption while sleeping
					// throws and ends in the ERROR path.
					Thread.sleep(BreakPointApiImp.getChunkDelay(imp));
				}
			}
			// The file is whole before anyone is told it is complete.
			bout.flush();
			//更新状态
			if (BreakPointApiImp.getState(imp) == BreakPointApi.STATE.IN_PROGRESS) {
				// COMPLETED is set only when the stream ended while the state was still
				// IN_PROGRESS, so a paused download keeps its state.
				BreakPointApiImp.setState(imp, BreakPointApi.STATE.COMPLETED);
				//清除异常
				BreakPointApiImp.setError(imp, null);
				//通知下载完成监听器
				if (BreakPointApiImp.getCompleteListener(imp) != null) {
					new DownloadCompleteTask(this).start();
				}
			}
		} catch (Exception e) {
			try {
				BreakPointApiImp.setState(imp, BreakPointApi.STATE.ERROR);
				// An unexpected end of stream is stored as a network-disconnected error, a
				// ConnectException as a connection failure, and anything else as the exception
				// itself.
				if (e instanceof IOException && e.getMessage() != null
						&& e.getMessage().trim().equals("unexpected end of stream")) {
					BreakPointApiImp.setError(imp, new BreakPointApiImp.FileDownloadException("网络已经断开"));
				} else if (e instanceof ConnectException) {
					BreakPointApiImp.setError(imp, new Exception("连接服务器失败"));
				} else {
					BreakPointApiImp.setError(imp, e);
				}
				if (BreakPointApiImp.getErrorListener(imp) != null) {
					// The error listener task receives the original exception, not the mapped one
					// stored above.
					new DownloadErrorTask(this, e).start();
				}
			} catch (Exception e2) {
				// If reporting the error itself fails, a generic Exception replaces the stored
				// error and no listener is told.
				BreakPointApiImp.setError(imp, new Exception(""));
			}
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (bout != null) {
					bout.flush();
					bout.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e3) {

			}
		}
	}
}
