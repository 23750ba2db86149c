/*
 * Fetches the current user from user/index, passing the app channel, and shows "CY" followed by
 * the user id as the invite code. The text view is looked up before the request starts so the
 * callback can write to it.
 */
package com.fenbelix.cyzqw.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.UserInfo;
import com.lzy.okgo.model.HttpParams;

/** Shows the user's invite code, "CY" followed by the user id from user/index. */
public class MyInviteActivity extends BaseActivity {

    private TextView tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCode = findViewById(R.id.tv_invite_code);
        HttpParams params = new HttpParams();
        // The third argument is OkGo's isReplace flag, so this value replaces any channel already
        // put in params.
        params.put("channel", BaseApplication.CHANNEL, true);
        OKGoUtils.excuteGet(this, "user/index", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                Gson gson = new Gson();
                // The user object sits under data.userinfo. A reply lacking data throws here, and
                // the code text is then left unchanged.
                JsonObject data = gson.fromJson(json, JsonObject.class).getAsJsonObject("data");
                UserInfo userInfo = gson.fromJson(data.getAsJsonObject("userinfo"), UserInfo.class);
                // The id is concatenated as is, e.g. id 1024 shows "CY1024".
                tvCode.setText("CY" + userInfo.getId());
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
