/*
 * Non-cancelable dialog showing the cash amount set by setGold, followed by "元". It offers two
 * exits, each of which dismisses first. The withdraw view calls host.hbtixian and the go-on view
 * calls host.onDialogAwardCopy. setGold must run before the view is created, because onViewCreated
 * reads money only once.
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
import com.fenbelix.cyzqw.ui.word.WordFragment;

/** The opened cash red packet: withdraw the cash, or go on to the finish dialog. */
public class WordAwardXJ2Dialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;
    private double money;

    public WordAwardXJ2Dialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordAwardXJ2Dialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps do not close it, so the user must pick one of the two views.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_award_xj2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMoney = view.findViewById(R.id.tv_word_award_xj2_money);
        TextView tvTixian = view.findViewById(R.id.tv_word_award_xj2_tixian);
        TextView tvGo = view.findViewById(R.id.tv_word_award_xj2_go);
        // A double is concatenated through Double.toString, e.g. 0.3 shows "0.3元" and 1 shows
        // "1.0元".
        tvMoney.setText(money + "元");
        tvTixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the host is called, so any screen or dialog the host opens does
                // not sit under this one.
                dismiss();
                host.hbtixian();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                host.onDialogAwardCopy();
            }
        });
    }

    /**
     * Stores the cash amount to show. It has no effect on a view that already exists.
     */
    public void setGold(double money) {
        this.money = money;
    }
}
