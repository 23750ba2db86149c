/*
 * Inflates dialog_more_game and, on its OK button, hands control to the host fragment through
 * Dialogclick3. The dialog does not dismiss itself, so the host decides what happens next.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;

/** Says the balance is too low for the withdrawal asked; its button calls back the host. */
public class MoreGameDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private BaseFragment host;

    /**
     * The host passed to the constructor must implement this, or the button's cast throws
     * ClassCastException.
     */
    public interface Dialogclick3 {
        void onDialogClick3();
    }

    public MoreGameDialog(Context context, int type, String which, BaseFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the dialog.
     */
    public MoreGameDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_more_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_more_game_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialogclick3) host).onDialogClick3();
            }
        });
    }
}
