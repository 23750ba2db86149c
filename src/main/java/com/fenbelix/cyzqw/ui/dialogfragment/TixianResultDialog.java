/*
 * Shows a withdrawn amount with a "元" suffix and passes the confirm tap to the host fragment. The
 * amount can arrive before or after the view exists. setMoney stores it and writes it to tvMoney
 * when that is set, and onViewCreated writes whatever was stored. The host must implement
 * Dialogclick, because the click casts it to that type.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;

/** Shows the amount of the withdrawal just asked for; its button calls back the host. */
public class TixianResultDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private BaseFragment host;
    private String money = "";
    /**
     * Stays null until onViewCreated. Because setMoney checks it, a call made right after show(),
     * before the view is built, only records the amount.
     */
    private TextView tvMoney;

    public interface Dialogclick {
        void onDialogClick();
    }

    public TixianResultDialog(Context context, int type, String which, BaseFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public TixianResultDialog() {
    }

    /** Called after show(): fills the view when it exists, else keeps the amount for onViewCreated. */
    public void setMoney(String money) {
        this.money = money;
        if (tvMoney != null) {
            tvMoney.setText(money + "元");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tixian_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMoney = view.findViewById(R.id.tv_result_money);
        tvMoney.setText(money + "元");
        // The dialog does not dismiss itself here; that is left to the host's onDialogClick. If
        // the host fragment does not implement Dialogclick, the cast throws ClassCastException.
        view.findViewById(R.id.tv_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialogclick) host).onDialogClick();
            }
        });
    }
}
