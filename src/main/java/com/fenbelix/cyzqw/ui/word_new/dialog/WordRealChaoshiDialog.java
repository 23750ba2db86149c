/*
 * Non-cancelable time-out dialog for the WordRealFragment round. It shows the question and its
 * answer, then either restarts the round after asking for a video or leaves through the host.
 * setQues must be called before the view is built. Both strings start empty, so without it the
 * question is blank and the answer line shows only its label.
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

/** Time is up in the true-or-false round: restart after a video, or leave. */
public class WordRealChaoshiDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordRealFragment host;
    private String ques = "", ans = "";

    public WordRealChaoshiDialog(Context context, int type, String which, WordRealFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordRealChaoshiDialog() {
    }

    public void setQues(String ques, String ans) {
        this.ques = ques;
        this.ans = ans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the player must restart or leave.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_real_chaoshi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvQues = view.findViewById(R.id.tv_real_chaoshi_ques);
        TextView tvAns = view.findViewById(R.id.tv_real_chaoshi_ans);
        tvQues.setText(ques);
        // An answer of A shows as 正确答案：A.
        tvAns.setText("正确答案：" + ans);
        view.findViewById(R.id.tv_real_chaoshi_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The result of openVideo is not checked; chongxinkaishi runs right after,
                // whatever openVideo returns.
                host.openVideo();
                host.chongxinkaishi();
            }
        });
        view.findViewById(R.id.tv_real_chaoshi_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog dismisses first, then the host handles leaving.
                host.fanhui();
            }
        });
    }
}
