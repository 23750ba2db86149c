/*
 * Reports ad events as POSTs to ad/report through OKGoUtils. View reports carry a code and click
 * reports do not. The shorter overloads send an empty request_id.
 */
package com.fenbelix.cyzqw.http;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;

/** Reports ad events (shown, clicked, errors) to the server's ad/report. */
public class UB {
    /**
     * The accepted reply is discarded; a rejected or failed report shows only OKGoUtils's toast.
     */
    private static final StrCallBack IGNORE = new StrCallBack() {
        @Override
        public void requestOk(String response) {
        }
    };

    public static void uploadView(Context context, String adId, String label, int load, int show, int code) {
        uploadView(context, adId, label, load, show, code, "");
    }

    public static void uploadView(Context context, String adId, String label, int load, int show, int code, String requestId) {
        HttpParams params = new HttpParams();
        params.put("ad_id", adId);
        params.put("label", label);
        params.put("type", "view");
        params.put("load", load);
        params.put("show", show);
        params.put("code", code);
        params.put("request_id", requestId);
        OKGoUtils.excutePost(context, "ad/report", params, 1, IGNORE);
    }

    public static void uploadClick(Context context, String adId, String label, int load, int show) {
        uploadClick(context, adId, label, load, show, "");
    }

    public static void uploadClick(Context context, String adId, String label, int load, int show, String requestId) {
        HttpParams params = new HttpParams();
        params.put("ad_id", adId);
        params.put("label", label);
        params.put("type", "click");
        params.put("load", load);
        params.put("show", show);
        params.put("request_id", requestId);
        OKGoUtils.excutePost(context, "ad/report", params, 1, IGNORE);
    }
}
