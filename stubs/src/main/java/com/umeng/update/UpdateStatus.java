// Stand-in for the umeng update SDK's UpdateStatus: the result codes of a check and of a download.
package com.umeng.update;

/**
 * Check results: Yes (a new version), No, NoneWifi, Timeout. Download results: fail or success.
 */
public class UpdateStatus {

    public static final int Yes = 0;

    public static final int No = 1;

    public static final int NoneWifi = 2;

    public static final int Timeout = 3;

    public static final int DOWNLOAD_COMPLETE_FAIL = 0;

    public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
}
