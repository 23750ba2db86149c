/*
 * Dialog with two buttons. One starts WordRankActivity with the context given to the constructor
 * and then closes; the other only closes. It reads no data and calls nothing on its host.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word.WordRankActivity;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

/** Tells about the weekly rank and opens the rank screen. */
public class WordRanknDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;

    public WordRanknDialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordRanknDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_rankn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_rankn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the constructor's context, and the activity is started before dismiss
                // runs.
                startActivity(new Intent(context, WordRankActivity.class));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_rankn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
