/*
 * Stamina dialog with two modes chosen by setData: kind 3 is the new-player gift, and any other
 * value is the out-of-stamina case. The same kind field sets the title and button text when the
 * view is built and picks the host call when the button is tapped, so setData must come before the
 * view is created. In both modes the dialog closes after calling the NewWordFragment host.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

/** Out of stamina (1): a video gives more; new player's gift (3): claims the stamina gift once. */
public class WordTiliGetDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;
    /**
     * Defaults to 0, which takes the out-of-stamina branch.
     */
    private int kind;

    public WordTiliGetDialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordTiliGetDialog() {
    }

    public void setData(int kind) {
        this.kind = kind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_tili_get, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvTitle = view.findViewById(R.id.tv_tili_get_title);
        TextView tvGet = view.findViewById(R.id.tv_tili_get_ok);
        if (kind == 3) {
            tvTitle.setText("新人体力礼包");
            tvGet.setText("领取");
        } else {
            tvTitle.setText("体力不足");
            tvGet.setText("看视频领体力");
        }
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 3) {
                    // The BaseApplication flag is set to 1 before jiatili runs, so it has already
                    // changed during that call.
                    BaseApplication.isNewGift = 1;
                    host.jiatili();
                } else {
                    // kind 1 and every other value except 3 go to the video path.
                    host.jiatili2();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_tili_get_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
