/*
 * Opens the "scratch" double-reward dialog with twice the base gold and dismisses it when the
 * dialog reports a tap. The dialog is built without a host argument. onDialogClick acts on the
 * last dialog opened.
 */
package com.fenbelix.cyzqw.ui.scratch;

import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;

/** 刮刮卡详情页: host of the "scratch" reward dialog's double. */
public class ScratchDetailActivity extends BaseActivity implements DefaultDialogFragment.Dialogclick {
    private DefaultDialogFragment fragment;
    private int gold = 15;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    public void openDoubleDialog() {
        fragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "scratch");
        fragment.show(getSupportFragmentManager(), "1");
        // Base 15 is doubled here, so the dialog receives 30.
        fragment.setGold(gold * 2);
    }

    @Override
    public void onDialogClick() {
        fragment.dismiss();
    }
}
