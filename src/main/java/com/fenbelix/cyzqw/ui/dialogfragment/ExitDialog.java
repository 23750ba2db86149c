/*
 * Confirmation dialog with two buttons. Leave dismisses it and finishes the activity passed to the
 * constructor. Stay only dismisses it.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;

/** Asks before leaving the withdrawal screen; leaving finishes the activity. */
public class ExitDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;

    /**
     * The context is kept because Leave casts it to an Activity and finishes it.
     */
    public ExitDialog(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the dialog.
     */
    public ExitDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finishing, so the dialog is removed while its host still
                // exists.
                dismiss();
                ((Activity) context).finish();
            }
        });
        view.findViewById(R.id.tv_exit_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
