package com.fenbelix.cyzqw.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.util.DownloadUtils;
import com.fenbelix.cyzqw.util.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 软件详情页
 */
public class MyWebViewActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webView;

    /**
     * Prefix of the saved file name; a random four-digit number and ".apk" are added to it.
     */
    private String apkName = "SSH";//下载应用的名称
    /**
     * Set to true once a download starts. Only setDo clears it, so until then later download
     * requests just show the waiting toast.
     */
    private boolean isDownloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.web);
        ivBack = findViewById(R.id.toolbar_back);
        tvTitle = findViewById(R.id.toolbar_title);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With a missing or empty extra nothing is loaded and the WebView stays blank.
        if (url != null && !url.isEmpty()) {
            loadWebView(url);
        }
    }

    private void loadWebView(String url) {
        // The condition holds only for API levels above LOLLIPOP, so on 21 and below the WebView's
        // default mixed-content behaviour applies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        WebSettings settings = webView.getSettings();
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Starts at a fixed value and is replaced by each WeChat Pay URL loaded, so every
            // following pay request sends the previous pay URL as its Referer.
            String referer = "http://www.cps.example";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch that does not return earlier reaches view.loadUrl below, so links
                // ending in ".apk" or containing ".apk?" load in the WebView like any other page.
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                } else if (url.contains(".apk?")) {
                    Uri uri = Uri.parse(url);
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //未安装对应的应用，留在当前页面
                    }
                    // Returning true stops the WebView from trying to load the scheme itself,
                    // whether or not an app was found.
                    return true;

                } else if (url.contains("https://wx.tenpay.com")) {//微信支付，跳转前先给referer参数赋值
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                    referer = url;
                    return true;
                }
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });

        /**
         * webView下载监听
         */
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The permission request and the toasts run on the UI thread through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextCompat.checkSelfPermission(MyWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // In this case no download starts, so the user has to start the
                            // download again after granting the permission.
                            PermissionUtils.requestPermission(MyWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                        } else {
                            if (!isDownloading) {
                                // Math.random()*9000 lies in [0, 9000), so after the cast and the
                                // +1000 the suffix is 1000 to 9999; for example 0.3321 gives 2988
                                // + 1000 = 4988 and the file "SSH4988.apk".
                                int randomSuffix= (int)(Math.random()*9000)+1000;
                                Toast.makeText(MyWebViewActivity.this, "开始下载应用...在任务栏可以查看", Toast.LENGTH_SHORT).show();
                                new DownloadUtils(MyWebViewActivity.this, url, apkName + randomSuffix + ".apk");
                                isDownloading = true;
                            } else {
                                Toast.makeText(MyWebViewActivity.this, "正在下载，请稍等", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Lets other code clear or set the download flag, so a new download can start once it is reset
     * to false.
     */
    public void setDo(boolean aDo) {
        isDownloading = aDo;
    }
}
