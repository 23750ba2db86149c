/*
 * Signs in with one tap by posting to user/login with no parameters. On success it reads the token
 * and user info from data and saves token, nickname, avatar and mobile to the "user" preferences.
 * It then marks the app as logged in and opens MainActivity on a cleared task before finishing.
 * The back view just closes the screen.
 */
package com.fenbelix.cyzqw.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.UserInfo;
import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.util.ShareManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;

/** Sign-in screen: a one-tap stand-in for the sign-in service (user/login). */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_login_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    /**
     * data.token is read as a string and data.userinfo is mapped to UserInfo. A reply lacking data
     * throws before any preference is written.
     */
    private void login() {
        OKGoUtils.excutePost(this, "user/login", new HttpParams(), 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(response, JsonObject.class).getAsJsonObject("data");
                UserInfo userInfo = gson.fromJson(data.getAsJsonObject("userinfo"), UserInfo.class);
                ShareManager sp = new ShareManager(LoginActivity.this, "user");
                sp.setShare("token", data.get("token").getAsString());
                sp.setShare("nickname", userInfo.getNickname());
                sp.setShare("avatar", userInfo.getAvatar());
                sp.setShare("mobile", userInfo.getMobile());
                // This is set after the preferences are written and before MainActivity starts, so
                // the new screen finds both the flag and the saved token.
                BaseApplication.isLogin = true;
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task.
                // finish() then removes this screen, so pressing back does not return to sign-in.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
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
