/*
 * Opens the "egg" double-reward dialog with twice the base gold, i.e. 30, and dismisses it when
 * the dialog reports a tap. The dialog is built with the three-argument constructor, so no host is
 * passed. onDialogClick acts on the last dialog opened.
 */
package com.fenbelix.cyzqw.ui.earn;

import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;

/** 砸蛋详情页: host of the "egg" reward dialog's double. */
public class EggDetailActivity extends BaseActivity implements DefaultDialogFragment.Dialogclick {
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
        fragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "egg");
        fragment.show(getSupportFragmentManager(), "1");
        fragment.setGold(gold * 2);
    }

    @Override
    public void onDialogClick() {
        fragment.dismiss();
    }
}
