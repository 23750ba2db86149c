package com.fenbelix.cyzqw.ui.note;

import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;

/** 记一笔页: no screen of this version opens it; EntryAddAdapter's category pick and the "entry" reward dialog's double. */
public class EntryAddActivity extends BaseActivity implements DefaultDialogFragment.Dialogclick {
    private DefaultDialogFragment fragment;
    private int gold = 15;
    private String categoryType;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    public void changeCategoryType(String type) {
        categoryType = type;
    }

    /** DefaultDialogFragment doubles "entry" gold itself when is_double is 1, so the gold is passed as is. */
    public void openDoubleDialog() {
        fragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "entry");
        fragment.show(getSupportFragmentManager(), "1");
        fragment.setGold(gold);
    }

    @Override
    public void onDialogClick() {
        fragment.dismiss();
    }
}
