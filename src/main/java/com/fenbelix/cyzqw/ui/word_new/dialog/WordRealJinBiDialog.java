/*
 * Non-cancelable dialog that shows a gold amount given through setData. Its one button closes the
 * dialog and sends the WordRealFragment host back through fanhui. The text is built once, so
 * setData must come before the view is created.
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
import com.fenbelix.cyzqw.ui.word_new.WordRealFragment;

/** Shows the gold the true-or-false round paid; closing leaves the round. */
public class WordRealJinBiDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordRealFragment host;
    private int gold;

    public WordRealJinBiDialog(Context context, int type, String which, WordRealFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordRealJinBiDialog() {
    }

    public void setData(int gold) {
        this.gold = gold;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so leaving the round always goes through the
        // button.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_real_jin_bi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvGold = view.findViewById(R.id.tv_real_jinbi_gold);
        // setData(30) shows +30金币; without setData the text is +0金币.
        tvGold.setText("+" + gold + "金币");
        view.findViewById(R.id.tv_real_jinbi_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                host.fanhui();
            }
        });
    }
}
