/*
 * Non-cancelable dialog whose single button dismisses it and then calls levelUp on the
 * WordFragment passed to the constructor. It shows no numbers of its own; the layout carries its
 * content, and the level change itself happens in the host.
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

/** Shown when enough rounds are done for the next level; its button raises the level. */
public class WordLevelUpDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;

    public WordLevelUpDialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordLevelUpDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the button is the only way to close it,
        // and closing always raises the level through the host.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_level_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvUp = view.findViewById(R.id.tv_word_level_up);
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before levelUp, so the host acts with this dialog already gone.
                dismiss();
                host.levelUp();
            }
        });
    }
}
