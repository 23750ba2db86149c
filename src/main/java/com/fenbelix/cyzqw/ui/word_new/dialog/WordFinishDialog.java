/*
 * Non-cancelable end-of-round dialog that shows how many rounds are passed and how many more are
 * needed for the next level, then hands control back to the WordFragment given to the constructor.
 * The caller must call setData before the view is built, because onViewCreated reads now_times and
 * gka only once to build the tip. Each of the two buttons dismisses the dialog first and then
 * calls one host method: the home button calls onDialogFinish and the next button calls
 * onDialogFinish2.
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

/** Ends a round with the level progress: back home, or start the next round. */
public class WordFinishDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;
    private int now_times;
    private int gka;

    public WordFinishDialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordFinishDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel off, back presses and outside taps do nothing, so the player must pick one
        // of the two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTip = view.findViewById(R.id.tv_word_finish_tip);
        TextView tvHome = view.findViewById(R.id.tv_word_finish_home);
        TextView tvNext = view.findViewById(R.id.tv_word_finish_next);
        // Built once from the fields: setData(3, 2) shows 已闯过3关，再通过2关可以升级, and without setData
        // both numbers show as 0.
        tvTip.setText("已闯过" + now_times + "关，再通过" + gka + "关可以升级");
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                host.onDialogFinish();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                host.onDialogFinish2();
            }
        });
    }

    /**
     * Must run before the view is created, since a later call does not change the text already
     * shown.
     */
    public void setData(int now_times, int gka) {
        this.now_times = now_times;
        this.gka = gka;
    }

    /**
     * Declares the same method name that the home button calls on the host.
     */
    public interface DialogClickFinish {
        void onDialogFinish();
    }

    public interface DialogClickFinish2 {
        void onDialogFinish2();
    }
}
