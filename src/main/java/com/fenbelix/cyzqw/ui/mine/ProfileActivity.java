/*
 * Loads user/index with the app channel and fills the avatar, nickname, id and mobile from
 * data.userinfo. The views are looked up in onCreate before reqData starts the request, because
 * the callback writes to them. The back view finishes the screen.
 */
package com.fenbelix.cyzqw.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.UserInfo;
import com.lzy.okgo.model.HttpParams;

/** Shows the user's avatar, nickname, id and mobile from user/index. */
public class ProfileActivity extends BaseActivity {

    private ImageView ivAvatar;
    private TextView tvNickname, tvId, tvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAvatar = findViewById(R.id.iv_profile_avatar);
        tvNickname = findViewById(R.id.tv_profile_nickname);
        tvId = findViewById(R.id.tv_profile_id);
        tvMobile = findViewById(R.id.tv_profile_mobile);
        reqData();
    }

    /**
     * Sends one GET each time the activity is created. The reply's data.userinfo is mapped to
     * UserInfo with Gson.
     */
    private void reqData() {
        HttpParams params = new HttpParams();
        params.put("channel", BaseApplication.CHANNEL, true);
        OKGoUtils.excuteGet(this, "user/index", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(json, JsonObject.class).getAsJsonObject("data");
                UserInfo userInfo = gson.fromJson(data.getAsJsonObject("userinfo"), UserInfo.class);
                // Glide.with(Activity) ties the load to this activity's lifecycle, so the image
                // request is cleared when the activity is destroyed.
                Glide.with(ProfileActivity.this).load(userInfo.getAvatar()).into(ivAvatar);
                tvNickname.setText(userInfo.getNickname());
                // The id is concatenated after the label, e.g. id 7 shows "ID：7".
                tvId.setText("ID：" + userInfo.getId());
                String mobile = userInfo.getMobile();
                // A null or empty mobile shows "未绑定". Otherwise the number is shown as returned.
                tvMobile.setText(mobile == null || mobile.isEmpty() ? "未绑定" : mobile);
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
