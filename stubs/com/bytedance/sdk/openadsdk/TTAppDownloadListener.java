// Plain stand-in for the ad SDK's TTAppDownloadListener (not the real library): the download
// callbacks the app implements; the stand-in ads never download, so nothing calls them.
package com.bytedance.sdk.openadsdk;

/** Download events of an ad that installs an app. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
