/*
 * Tip dialog for the WordFragment round. The video button asks the host to open a video and keeps
 * the result, and onStart acts on that result when the dialog starts again. If openVideo returned
 * true, the next onStart clears the flag, dismisses the dialog and calls videoToTip. The cancel
 * button only closes the dialog.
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

/** Offers a video for a tip; after the video the answer's cell is marked. */
public class WordTipDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordFragment host;
    /**
     * True between a successful openVideo and the next onStart.
     */
    private boolean isVideoBack = false;

    public WordTipDialog(Context context, int type, String which, WordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordTipDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvVideo = view.findViewById(R.id.tv_word_tip_video);
        TextView tvCancel = view.findViewById(R.id.tv_word_tip_cancel);
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; closing and the tip wait for onStart.
                isVideoBack = host.openVideo();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The video screen stops this one; coming back from it gives the tip.
        if (isVideoBack) {
            // Cleared before dismiss and videoToTip so that a later start does not give the tip
            // again.
            isVideoBack = false;
            dismiss();
            host.videoToTip();
        }
    }
}
