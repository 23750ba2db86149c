/*
 * Asks whether to leave the current round. Leaving dismisses the dialog and calls host.fanhui,
 * while staying only dismisses. Unlike the award dialogs it does not call setCancelable(false), so
 * a cancel closes it the same way staying does, without reaching the host.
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

/** Asks before leaving the round: leave, or stay and go on. */
public class WordExitDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;

    /**
     * host is the WordFragment whose fanhui runs when the user chooses to leave.
     */
    public WordExitDialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordExitDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_exit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvLeave = view.findViewById(R.id.tv_word_exit_leave);
        TextView tvStay = view.findViewById(R.id.tv_word_exit_stay);
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before fanhui so the dialog is gone before the host acts on leaving.
                dismiss();
                host.fanhui();
            }
        });
        tvStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staying calls nothing on the host, so the round goes on in the state it was in.
                dismiss();
            }
        });
    }
}
