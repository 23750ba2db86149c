/*
 * Shows how much gold is left to reach 3000, from the gold string given to the constructor, with
 * an OK button that closes the dialog.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.cyzqw.R;

/** Shows how much gold the new player still needs to reach 3000 for the 0.3-yuan withdrawal. */
public class NewUserNotMoneyDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String gold;

    public NewUserNotMoneyDialog(Context context, int type, String gold) {
        this.context = context;
        this.type = type;
        this.gold = gold;
    }

    public NewUserNotMoneyDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_new_user_not_money, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // gold must be a decimal integer string, or parseInt throws NumberFormatException. For
        // example "1200" gives 1800, and "3500" gives -500, clamped to 0 below.
        int left = 3000 - Integer.parseInt(gold);
        if (left < 0) {
            left = 0;
        }
        TextView tvTip = view.findViewById(R.id.tv_not_money_tip);
        tvTip.setText("再赚" + left + "金币即可提现0.3元");
        view.findViewById(R.id.tv_not_money_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
