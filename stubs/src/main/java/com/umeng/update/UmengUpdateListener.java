// Stand-in for the umeng update SDK's UmengUpdateListener: told the result of an update check.
package com.umeng.update;

/**
 * updateStatus is one of UpdateStatus.Yes, No, NoneWifi, Timeout; response is null unless Yes.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse response);
}
