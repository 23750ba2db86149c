/*
 * Daily sign dialog: it marks the days already signed on a row of seven images, works out today's
 * gold from a fixed table, and then either offers two ways to sign or says today is done. The
 * caller must pass the sign count and the can-sign flag through setSignData before the view is
 * built. Signing goes back to the NewWordFragment host through qiandao, with a mode number and a
 * gold amount, and then the dialog closes.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

/** The daily sign: seven days with the signed ones marked, today's gold, sign or sign double with a video. */
public class WordQianDaoDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;
    private int sign;
    private int canSign;
    /**
     * Gold for each day of the seven-day cycle, picked by sign % 7.
     */
    private int[] golds = {100, 150, 200, 250, 300, 400, 500};

    public WordQianDaoDialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordQianDaoDialog() {
    }

    public void setSignData(int sign, int canSign) {
        this.sign = sign;
        this.canSign = canSign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_qian_dao, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // View ids of the seven day images in day order, so index i is day i+1.
        int[] dayIds = {R.id.iv_qd_day1, R.id.iv_qd_day2, R.id.iv_qd_day3, R.id.iv_qd_day4,
                R.id.iv_qd_day5, R.id.iv_qd_day6, R.id.iv_qd_day7};
        // Marks the first sign days as signed. The i < 7 bound keeps a count above 7 from reading
        // past the id array, so a count of 9 still marks all seven.
        for (int i = 0; i < sign && i < 7; i++) {
            ImageView ivDay = view.findViewById(dayIds[i]);
            ivDay.setImageResource(R.drawable.home_sign_yes);
        }
        TextView tvTip = view.findViewById(R.id.tv_qd_tip);
        TextView tvSign = view.findViewById(R.id.tv_qd_sign);
        TextView tvDouble = view.findViewById(R.id.tv_qd_double);
        // Today's gold follows the number of days already signed: sign 3 gives golds[3] = 250, and
        // sign 7 wraps to golds[0] = 100. The value is computed even when today is already signed.
        final int gold = golds[sign % 7];
        // Only the value 1 enables signing; any other value hides both buttons.
        if (canSign == 1) {
            tvTip.setText("已签到" + sign + "天，今日签到可得" + gold + "金币");
            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.qiandao(1, gold);
                    dismiss();
                }
            });
            tvDouble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 passes twice the day's gold, so 250 becomes 500.
                    host.qiandao(2, gold * 2);
                    dismiss();
                }
            });
        } else {
            tvTip.setText("已签到" + sign + "天，今日已签到，明天再来吧");
            // Both buttons are hidden, so no qiandao call can be made from this dialog.
            tvSign.setVisibility(View.GONE);
            tvDouble.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_qd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
