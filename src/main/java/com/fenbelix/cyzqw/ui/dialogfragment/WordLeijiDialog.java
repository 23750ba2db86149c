/*
 * Reports a claimed level reward to idiom/report and toasts the gold on success. lingqu is the one
 * entry point, and it uses the context and which given at construction.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;

import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;

/** 累计闯关奖励弹框: nothing of this version builds it; LeijiAdapter's claim calls lingqu, which reports the gold. */
public class WordLeijiDialog extends MDialogFragment {
    private Context context;
    private String which;

    public WordLeijiDialog(Context context, int type, String which) {
        this.context = context;
        this.which = which;
    }

    /**
     * which is sent as type and gold is sent as given, with is_double 0. guanka only goes into the
     * toast, e.g. lingqu(10, 50) toasts "通过10关奖励，获得50金币".
     */
    public void lingqu(int guanka, int gold) {
        HttpParams params = new HttpParams();
        params.put("type", which);
        params.put("gold", gold);
        params.put("is_double", 0);
        OKGoUtils.excutePost(context, "idiom/report", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                TToast.show(context, "通过" + guanka + "关奖励，获得" + gold + "金币");
            }
        });
    }
}
