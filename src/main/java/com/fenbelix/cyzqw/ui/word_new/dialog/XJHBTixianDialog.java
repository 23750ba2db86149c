/*
 * Shows a cash red packet's amount and its validity range, both handed in through setGold, and
 * offers two exits. The withdraw text asks the host to run hbtixian() and then dismisses; the
 * close text only dismisses. setGold must come before the view is created, because the texts are
 * filled once in onViewCreated. In HomeTest a 60-cent balance shows here as "0.60元", and
 * withdrawing it sets the server balance to zero.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

import java.text.DecimalFormat;

/** Shows the cash red packet and its dates; its button withdraws it. */
public class XJHBTixianDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;
    private double money;
    /**
     * Both range strings start empty, so without setGold the time line reads " 至  有效" rather than
     * containing "null".
     */
    private String moneyExpire = "";
    private String lastExpire = "";

    public XJHBTixianDialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public XJHBTixianDialog() {
    }

    public void setGold(double money, String moneyExpire, String lastExpire) {
        this.money = money;
        this.moneyExpire = moneyExpire;
        this.lastExpire = lastExpire;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_xjhb_tixian, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvMoney = view.findViewById(R.id.tv_xjhb_money);
        TextView tvTime = view.findViewById(R.id.tv_xjhb_time);
        // The "0.00" pattern always prints two decimals: 0.6 becomes "0.60元" and 5 becomes
        // "5.00元".
        tvMoney.setText(new DecimalFormat("0.00").format(money) + "元");
        // lastExpire is the start of the range and moneyExpire its end, giving "start 至 end 有效".
        tvTime.setText(lastExpire + " 至 " + moneyExpire + " 有效");
        view.findViewById(R.id.tv_xjhb_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host call runs before dismissing and needs the host from the four-argument
                // constructor; a dialog built with the empty constructor has no host here.
                host.hbtixian();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_xjhb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
