package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;

/** 红包雨弹框: a red packet that, tapped, reports its gold, shows it and closes. */
public class HongBaoyuDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private int gold;

    public HongBaoyuDialog() {
    }

    public HongBaoyuDialog(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
        gold = (int) (Math.random() * 20 + 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_hong_baoyu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_hongbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpParams params = new HttpParams();
                params.put("type", which);
                params.put("gold", gold);
                params.put("is_double", 0);
                OKGoUtils.excutePost(context, "idiom/report", params, 1, new StrCallBack() {
                    @Override
                    public void requestOk(String response) {
                        TToast.show(context, "恭喜获得" + gold + "金币");
                        dismiss();
                    }
                });
            }
        });
    }
}
