/*
 * Binds the trimmed number from the input by posting it to user/bind_mobile. On success it stores
 * the number as "mobile" in the "user" preferences, toasts and closes. Empty input gets a prompt
 * and no request is sent.
 */
package com.fenbelix.cyzqw.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.util.ShareManager;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;

/** Binds a mobile number to the account (user/bind_mobile), needed before a withdrawal. */
public class PhoneBindActivity extends BaseActivity {

    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // Trimming means a field holding only spaces counts as empty at the check below. The value
        // is final so the callback can capture it and store exactly what was sent.
        final String mobile = etPhone.getText().toString().trim();
        if (mobile.isEmpty()) {
            TToast.show(this, "请输入手机号");
            return;
        }
        HttpParams params = new HttpParams();
        // isReplace is true, so this mobile replaces any earlier value under that key.
        params.put("mobile", mobile, true);
        OKGoUtils.excutePost(this, "user/bind_mobile", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                // Saving after the server accepts keeps the stored mobile in step with the binding
                // without fetching user/index again.
                new ShareManager(PhoneBindActivity.this, "user").setShare("mobile", mobile);
                TToast.show(PhoneBindActivity.this, "绑定成功");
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
