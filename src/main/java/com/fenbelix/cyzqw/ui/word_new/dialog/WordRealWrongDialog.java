/*
 * Shown after a wrong pick: it displays the question and answer set through setQues, then either
 * just closes or asks the WordRealFragment host for a video. It calls markGaoliang only when
 * openVideo returns true, so the mark depends on the result of the video call. The dialog stays
 * cancelable, so a back press or outside tap closes it just like the go button.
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

/** Wrong pick in the true-or-false round: shows the idiom and its right character. */
public class WordRealWrongDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordRealFragment host;
    private String ques = "", ans = "";

    public WordRealWrongDialog(Context context, int type, String which, WordRealFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordRealWrongDialog() {
    }

    public void setQues(String ques, String ans) {
        this.ques = ques;
        this.ans = ans;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_real_wrong, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvQues = view.findViewById(R.id.tv_real_wrong_ques);
        TextView tvAns = view.findViewById(R.id.tv_real_wrong_ans);
        tvQues.setText(ques);
        // Both strings start empty, so without setQues only the label shows.
        tvAns.setText("正确答案：" + ans);
        view.findViewById(R.id.tv_real_wrong_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_real_wrong_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // markGaoliang runs only on a true result; a false result closes the dialog with
                // no further host call.
                if (host.openVideo()) {
                    host.markGaoliang();
                }
            }
        });
    }
}
