package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;

/** 红包雨弹框: only MainActivity.openHongbaoyuDialog, which nothing calls, builds and shows it. */
public class HongBaoyuDialog extends MDialogFragment {

    public HongBaoyuDialog(Context context, int type, String which) {
    }
}
