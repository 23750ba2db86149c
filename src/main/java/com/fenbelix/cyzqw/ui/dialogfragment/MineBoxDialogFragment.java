/*
 * Inflates dialog_mine_box_gold and closes when its OK button is tapped; no value is read from the
 * constructor arguments in what it shows.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;

/** Shows the 30 gold a treasure box gave and closes. */
public class MineBoxDialogFragment extends MDialogFragment {
    private Context context;
    private int type;
    private String which;

    /**
     * Arguments are only stored; the layout's text comes from the layout itself.
     */
    public MineBoxDialogFragment(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the dialog.
     */
    public MineBoxDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mine_box_gold, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_box_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
