/*
 * Non-cancelable dialog showing the gold a round earned and the user's total. Its claim view
 * dismisses it and calls the WordFragment's onDialogAward. setGold must be called before the view
 * is created, because onViewCreated reads amount and totalGold once and setGold does not touch the
 * views.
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

/** Shows the gold a finished round paid; claiming it goes on to the finish dialog. */
public class WordAwardDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;
    private double amount;
    private int totalGold;

    public WordAwardDialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordAwardDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close it, so the claim view is how the user leaves
        // and reaches onDialogAward.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_award, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvGold = view.findViewById(R.id.tv_word_award_gold);
        TextView tvTotal = view.findViewById(R.id.tv_word_award_total);
        TextView tvClaim = view.findViewById(R.id.tv_word_award_claim);
        // The cast to int drops the fraction, e.g. an amount of 12.8 shows "+12金币".
        tvGold.setText("+" + (int) amount + "金币");
        tvTotal.setText("我的金币:" + totalGold);
        tvClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means this dialog is gone before the host shows
                // whatever comes next.
                dismiss();
                host.onDialogAward();
            }
        });
    }

    /**
     * Only stores the two values. Calling it after the view exists does not change the shown text.
     */
    public void setGold(double amount, int totalGold) {
        this.amount = amount;
        this.totalGold = totalGold;
    }

    /**
     * Declares onDialogAward. The click reaches that method through the WordFragment type held in
     * host.
     */
    public interface DialogClickAward {
        void onDialogAward();
    }
}
