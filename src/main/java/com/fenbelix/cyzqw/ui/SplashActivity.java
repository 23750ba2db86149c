/*
 * Ensures a lasting device id and sends it to user/device. From the accepted reply it stores the
 * token and the counters in the "user" preferences and sets the shared login and gift flags. It
 * then opens NewUserRewardActivity or MainActivity and closes itself. If the request fails, the
 * splash stays on screen.
 */
package com.fenbelix.cyzqw.ui;

import android.content.Intent;
import android.os.Bundle;

import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.util.ShareManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;

import java.util.UUID;

/** Registers the device with the server, stores its token and counters, then opens the first screen. */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here directly because getContentViewId returns 0, so BaseActivity sets nothing.
        setContentView(R.layout.activity_splash);
        final ShareManager sp = new ShareManager(this, "user");
        String device = sp.getShare("device");
        // The id is created once and stored, so later launches send the same device id.
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString();
            sp.setShare("device", device);
        }
        HttpParams params = new HttpParams();
        params.put("device", device);
        // A token stored by an earlier launch is already added by OKGoUtils to this request.
        OKGoUtils.excutePost(this, "user/device", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
                // OKGoUtils reads this same "user" key for every later request.
                sp.setShare("token", data.get("token").getAsString());
                // Counters are stored as strings, e.g. 3 is saved as "3".
                sp.setShare("watch_video", data.get("watch_video").getAsInt() + "");
                sp.setShare("box", data.get("box").getAsInt() + "");
                sp.setShare("box_total", data.get("box_total").getAsInt() + "");
                sp.setShare("lottery", data.get("lottery").getAsInt() + "");
                BaseApplication.isLogin = data.get("is_login").getAsInt() == 1;
                BaseApplication.isNewGift = data.get("idiom_new_gift").getAsInt();
                // Only is_new equal to 1 counts as new; any other value goes straight to the main
                // screen.
                if (data.get("is_new").getAsInt() == 1) {
                    BaseApplication.isNew = 1;
                    startActivity(new Intent(SplashActivity.this, NewUserRewardActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                // Finishing keeps Back from returning to the splash.
                finish();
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
}
