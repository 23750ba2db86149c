package com.fenbelix.cyzqw.ui.dialogfragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.fenbelix.cyzqw.R;

/** Base of the app's dialogs: untitled, in the AppCompat dialog theme. */
public class MDialogFragment extends DialogFragment {
    public MDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }
}
