/*
 * Confirmation dialog on the dialog_xjhb_tixian2 layout whose single OK text dismisses it. Both
 * data constructors only store their arguments, and onViewCreated reads none of them. The
 * three-argument form without a host therefore behaves the same as the four-argument one.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

/** Tells that the cash red packet was sent. */
public class XJHBTixian2Dialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;

    /**
     * Leaves host null, which is fine here because the OK handler never touches it.
     */
    public XJHBTixian2Dialog(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
    }

    public XJHBTixian2Dialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public XJHBTixian2Dialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_xjhb_tixian2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_xjhb2_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
