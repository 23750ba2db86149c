/*
 * Hosts WordFragment as the first screen inside the shared activity_egg_main layout, placing it in
 * the view_egg_main container through the AppActivity hooks. The back icon closes the activity.
 */
package com.fenbelix.cyzqw.ui.word_new;

import android.os.Bundle;
import android.view.View;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.AppActivity;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.ui.word.WordFragment;

public class WordActivity extends AppActivity {
    @Override
    protected BaseFragment getFirstFragment() {
        return WordFragment.newInstance();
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
        // Same layout and container as WordRealActivity; only the first fragment differs.
        return R.layout.activity_egg_main;
    }

    @Override
    protected int getTheFragmentContentId() {
        return R.id.view_egg_main;
    }
}
