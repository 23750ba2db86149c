/*
 * Hosts double-reward dialogs for the "water" and "sign" kinds and receives their taps. Each open
 * method builds a new DefaultDialogFragment, shows it, then sets twice the fixed base gold. Only
 * the last dialog opened is kept in dialogFragment, and that is the one onDialogClick dismisses.
 * initFromDialog writes a dialog's result into app-wide state.
 */
package com.fenbelix.cyzqw.ui.earn;

import android.os.Bundle;
import android.view.View;

import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;
import com.fenbelix.cyzqw.util.ShareManager;

/** 赚钱页: host of the "water" and "sign" reward dialogs and their doubles. */
public class EarnFragment extends BaseFragment implements DefaultDialogFragment.Dialogclick {
    private DefaultDialogFragment dialogFragment;
    /**
     * Base reward, so each double dialog shows 15 × 2 = 30.
     */
    private int gold = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earn;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void init(View view) {
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Sets the app-wide gold to the given value. For "sign" only, it also saves finish as text
     * under "sign" in the "user" preferences, e.g. finish 3 stores "3".
     */
    public void initFromDialog(int gold, int finish, String which) {
        BaseApplication.gold = gold;
        if (which.equals("sign")) {
            new ShareManager(mActivity, "user").setShare("sign", finish + "");
        }
    }

    public void openDoubleDialog() {
        dialogFragment = new DefaultDialogFragment(mActivity, DefaultDialogFragment.TYPE_DOUBLE, "water", this);
        dialogFragment.show(mActivity.getSupportFragmentManager(), "1");
        // show() only commits a fragment transaction, so the dialog's view does not exist yet when
        // setGold runs.
        dialogFragment.setGold(gold * 2);
    }

    public void openDoubleDialog2() {
        dialogFragment = new DefaultDialogFragment(mActivity, DefaultDialogFragment.TYPE_DOUBLE, "sign", this);
        dialogFragment.show(mActivity.getSupportFragmentManager(), "1");
        dialogFragment.setGold(gold * 2);
    }

    @Override
    public void onDialogClick() {
        // Acts on the most recently opened dialog. If neither open method has run yet,
        // dialogFragment is null.
        dialogFragment.dismiss();
    }
}
