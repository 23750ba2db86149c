/*
 * Confirm dialog for leaving the WordRealFragment round. Leaving dismisses the dialog and then
 * calls fanhui2 followed by fanhui on the host. Staying only closes the dialog and keeps the round
 * running, and so do the default back press and outside tap.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.WordRealFragment;

/** Asks before leaving the true-or-false round; leaving reports the round as failed. */
public class WordRealExitDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordRealFragment host;

    public WordRealExitDialog(Context context, int type, String which, WordRealFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordRealExitDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_real_exit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_real_exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // fanhui2 runs before fanhui, so its work happens before the host goes back.
                host.fanhui2();
                host.fanhui();
            }
        });
        view.findViewById(R.id.tv_real_exit_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
