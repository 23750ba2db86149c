// Plain stand-in for the ad SDK's TTNativeExpressAd (not the real library): render() answers
// on the main looper with onRenderSuccess and a grey "广告" placeholder view. No real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in express (feed) ad that renders a placeholder view. */
public class TTNativeExpressAd {

    /** Height in dp used when the slot asked for 0 (auto). */
    private static final float DEFAULT_HEIGHT_DP = 60;

    private final Context context;
    private final AdSlot adSlot;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private ExpressAdInteractionListener interactionListener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
        mediaExtraInfo.put("request_id", TTAdNative.nextRequestId());
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || interactionListener == null) {
                    return;
                }
                float widthDp = adSlot.expressWidth;
                float heightDp = adSlot.expressHeight > 0 ? adSlot.expressHeight : DEFAULT_HEIGHT_DP;
                float density = context.getResources().getDisplayMetrics().density;

                TextView view = new TextView(context);
                view.setText("广告");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.GRAY);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (heightDp * density)));
                interactionListener.onRenderSuccess(view, widthDp, heightDp);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The stand-in ad only opens a page, it never downloads an app. */
    public int getInteractionType() {
        return 2;
    }

    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        words.add(new FilterWord("看过了"));
        return words;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** Kept for the call shape; the stand-in never downloads. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Kept for the call shape; the placeholder has no dislike button. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    /** Kept for the call shape; the placeholder has no dislike button. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Events of an express ad. */
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
