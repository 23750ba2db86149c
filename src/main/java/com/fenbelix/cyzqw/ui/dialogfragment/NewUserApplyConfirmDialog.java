/*
 * OK sends a GET to transfer/create with type 1. On success it toasts the new balance from
 * data.money and closes. On a rejected or failed request only OKGoUtils's toast appears and the
 * dialog stays open. Cancel just closes it.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;

/** Confirms the new player's 0.3-yuan withdrawal (transfer/create type 1) and shows the answer. */
public class NewUserApplyConfirmDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;

    public NewUserApplyConfirmDialog(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
    }

    public NewUserApplyConfirmDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_new_user_apply_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_apply_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpParams params = new HttpParams();
                // With excuteGet the type field goes into the query string, and OKGoUtils adds the
                // stored token.
                params.put("type", 1, true);
                OKGoUtils.excuteGet(context, "transfer/create", params, 1, new StrCallBack() {
                    @Override
                    public void requestOk(String json) {
                        // money is read as a string and shown as is, with no rounding.
                        JsonObject data = new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data");
                        String money = data.get("money").getAsString();
                        TToast.show(context, "提现0.3元已申请，余额" + money + "元");
                        // Dismissed only after success, so the player can tap OK again or cancel
                        // after an error.
                        dismiss();
                    }
                });
            }
        });
        view.findViewById(R.id.tv_apply_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
