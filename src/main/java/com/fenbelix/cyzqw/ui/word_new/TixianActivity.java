package com.fenbelix.cyzqw.ui.word_new;

import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.ui.MainActivity;

/** The withdrawal screen: MainActivity's layout with TixianFragment as its first fragment. */
public class TixianActivity extends MainActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return TixianFragment.newInstance();
    }
}
