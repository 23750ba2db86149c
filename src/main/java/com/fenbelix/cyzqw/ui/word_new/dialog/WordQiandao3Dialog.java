/*
 * Shows the gold that a sign just gave, set through setData before the view is built. Its button
 * asks the NewWordFragment host to run openQiandao2 and then closes. The default cancel closes the
 * dialog without calling the host.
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
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

/** Shows the gold today's sign gave; its button shows the days signed. */
public class WordQiandao3Dialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;
    private int gold;

    public WordQiandao3Dialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordQiandao3Dialog() {
    }

    public void setData(int gold) {
        this.gold = gold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_qiandao3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvGold = view.findViewById(R.id.tv_qd3_gold);
        // setData(250) shows +250金币; without setData the text is +0金币.
        tvGold.setText("+" + gold + "金币");
        view.findViewById(R.id.tv_qd3_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is called first and the dialog dismisses after.
                host.openQiandao2();
                dismiss();
            }
        });
    }
}
