/*
 * Dialog shown over the host WordFragment after a wrong answer, with two exits. The again text
 * only dismisses, which leaves the host's round where it was. The back text dismisses and then
 * calls host.fanhuiByWrong(). The host is set only by the four-argument constructor, so a dialog
 * built with the empty constructor must not reach the back tap.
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

/** Shown after a wrong pick: try again, or go back home keeping the question. */
public class WordWrongDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;

    public WordWrongDialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordWrongDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_wrong, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvAgain = view.findViewById(R.id.tv_word_wrong_again);
        TextView tvBack = view.findViewById(R.id.tv_word_wrong_back);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is off the screen before the host takes over.
                dismiss();
                host.fanhuiByWrong();
            }
        });
    }
}
