// Stand-in for the umeng update SDK's UmengDownloadListener: told how a new version's download goes.
package com.umeng.update;

/**
 * OnDownloadEnd gets UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS or DOWNLOAD_COMPLETE_FAIL and the
 * downloaded file's path (null on failure).
 */
public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int percent);

    void OnDownloadEnd(int result, String file);
}
