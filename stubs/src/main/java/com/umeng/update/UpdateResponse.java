// Stand-in for the umeng update SDK's UpdateResponse: the new version an update check found.
package com.umeng.update;

/**
 * path is the URL the new package downloads from.
 */
public class UpdateResponse {

    public boolean hasUpdate;

    public String version;

    public String updateLog;

    public String path;
}
