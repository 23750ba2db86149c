/*
 * Hosts WordRealFragment as the first screen in the view_egg_main container of the
 * activity_egg_main layout, the same shell WordActivity uses. The back icon finishes the activity.
 */
package com.fenbelix.cyzqw.ui.word_new;

import android.os.Bundle;
import android.view.View;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.AppActivity;
import com.fenbelix.cyzqw.base.BaseFragment;

public class WordRealActivity extends AppActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        // This fragment choice is the only difference from WordActivity.
        return WordRealFragment.newInstance();
    }

    @Override
    protected void initSomething(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getTheContentViewId() {
        return R.layout.activity_egg_main;
    }

    @Override
    protected int getTheFragmentContentId() {
        return R.id.view_egg_main;
    }
}
