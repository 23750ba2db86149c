/*
 * Shows the count of signed days, given through setSignData, with one button that only closes the
 * dialog. The count is read once in onViewCreated, so setSignData must come before the view is
 * built; otherwise 0 is shown.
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

/** Shows how many days have been signed so far. */
public class WordQianDao2Dialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;
    private int sign;

    public WordQianDao2Dialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordQianDao2Dialog() {
    }

    public void setSignData(int sign) {
        this.sign = sign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_qian_dao2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvDays = view.findViewById(R.id.tv_qd2_days);
        // A sign count of 4 shows 已连续签到4天; the number is not checked or capped here.
        tvDays.setText("已连续签到" + sign + "天");
        view.findViewById(R.id.tv_qd2_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
