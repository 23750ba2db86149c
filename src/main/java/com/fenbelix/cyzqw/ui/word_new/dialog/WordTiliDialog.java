/*
 * Copies the stamina text already shown on the NewWordFragment host and offers a video button that
 * calls jiatili2 before closing. It keeps no stamina number of its own and reads the host's
 * tv_tili_num when the view is built.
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

/** Shows the stamina the home shows and offers a video for more. */
public class WordTiliDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;

    public WordTiliDialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordTiliDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_tili, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvNum = view.findViewById(R.id.tv_tili_dialog_num);
        // Needs the host's view to exist and to contain tv_tili_num. The text is a snapshot and
        // does not update while the dialog is open.
        TextView tvHomeNum = host.getView().findViewById(R.id.tv_tili_num);
        // A home text of 5 shows 当前体力：5.
        tvNum.setText("当前体力：" + tvHomeNum.getText());
        view.findViewById(R.id.tv_tili_dialog_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.jiatili2();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_tili_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
