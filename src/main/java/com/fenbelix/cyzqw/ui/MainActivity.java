/*
 * Main screen hosting a bottom navigation bar, with NewWordFragment as the first fragment supplied
 * to the base activity. The item selection listener maps each tab to a position for
 * switchFragment; the tab4 item first checks BaseApplication.isLogin and otherwise sends the user
 * to LoginActivity, closing this screen. The screen also opens a sign-in HongBaoyuDialog and a
 * double-reward DefaultDialogFragment, and it receives that dialog's click callback.
 */
package com.fenbelix.cyzqw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.AppActivity;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;
import com.fenbelix.cyzqw.ui.dialogfragment.HongBaoyuDialog;
import com.fenbelix.cyzqw.ui.mine.LoginActivity;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

import java.util.ArrayList;

public class MainActivity extends AppActivity implements DefaultDialogFragment.Dialogclick {
    private static final String[] TAGS = new String[]{"jizhang", "zuanqian", "jindan", "wode"};
    private BottomNavigationView bottomView;
    private ArrayList<Fragment> fragments;
    private int prePos;
    private String PRE = "PREPOS";
    DefaultDialogFragment dialogFragment;

    @Override
    protected BaseFragment getFirstFragment() {
        return NewWordFragment.newInstance();
    }

    @Override
    protected void initSomething(Bundle savedInstanceState) {

        bottomView = findViewById(R.id.bottom_view);
        // The initial selection is made before the listener is attached, so it does not trigger a
        // tab switch callback.
        bottomView.setSelectedItemId(R.id.item_tab3);
        bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // 第一个
                    case R.id.item_tab2:
                        switchFragment(1);
                        break;
                    // 第二个
                    case R.id.item_tab3:
                        switchFragment(2);
                        break;
                    case R.id.item_tab4:
                        // Without a login, selecting this tab opens LoginActivity and finishes
                        // MainActivity, so the user returns here only by launching it again.
                        if(BaseApplication.isLogin){
                            switchFragment(3);
                        }else{
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                        }
                        break;
                    case R.id.item_tab5:
                        switchFragment(5);
                        break;
                }
                // Returning true for every item, including ids not listed, marks the tapped item
                // as selected.
                return true;
            }
        });
    }

    @Override
    protected int getTheContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTheFragmentContentId() {
        return R.id.fragment_main;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void switchFragment(final int position) {
    }

    @Override
    public void onDialogClick() {
        dialogFragment.dismiss();
    }

    public void openHongbaoyuDialog() {
        HongBaoyuDialog dialog = new HongBaoyuDialog(this, 1, "sign");
        dialog.show(getSupportFragmentManager(), "1");
    }

    public void sel(int position) {
    }

    public void openDoubleDialog() {
        dialogFragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "red_pack");
        dialogFragment.show(getSupportFragmentManager(), "1");
        // The dialog receives double the stored gold amount; with the default of 15 it shows 30.
        dialogFragment.setGold(gold * 2);
    }

    /**
     * Base amount that openDoubleDialog doubles before passing it to the dialog.
     */
    int gold = 15;

}
