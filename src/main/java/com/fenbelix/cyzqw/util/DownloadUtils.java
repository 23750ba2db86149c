/*
 * Starts one download from the constructor and waits for its completion broadcast. The request
 * goes to the system DownloadManager, using the file name both as the notification title and as
 * the file name under Downloads. enqueue returns an id, and the receiver registered right after
 * compares each ACTION_DOWNLOAD_COMPLETE broadcast against it, so completions of other downloads
 * are ignored. On a match it calls setDo(false) on the context, which therefore has to be a
 * MyWebViewActivity, and then unregisters itself so it reacts only once.
 */
package com.fenbelix.cyzqw.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.fenbelix.cyzqw.ui.MyWebViewActivity;

/** Downloads a file to the public Downloads folder with the system download manager, then tells the web page it is done. */
public class DownloadUtils {
    private Context context;
    private long downloadId;

    public DownloadUtils(Context context, String url, String fileName) {
        this.context = context;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 (TIRAMISU) a receiver registered at runtime must state whether it is
        // exported. RECEIVER_EXPORTED lets the completion broadcast, which is sent by the system
        // download provider, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * The field initializer runs before the constructor body, so receiver is already built when
     * the constructor registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A broadcast without the id extra reads as -1 here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                ((MyWebViewActivity) context).setDo(false);
                // Unregistering inside onReceive means no receiver stays attached to the context
                // once this download has finished.
                context.unregisterReceiver(this);
            }
        }
    };
}
