/*
 * Sets the layout from getTheContentViewId and adds getFirstFragment into the
 * getTheFragmentContentId container, but only on a fresh start. After recreation the fragment
 * manager restores the fragment itself, so adding again would stack a second copy. commitNow
 * attaches the fragment before initSomething runs.
 */
package com.fenbelix.cyzqw.base;

import android.os.Bundle;

/** An activity that shows its first fragment in a container of its layout. */
public abstract class AppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getTheContentViewId());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getTheFragmentContentId(), getFirstFragment())
                    .commitNow();
        }
        initSomething(savedInstanceState);
    }

    /**
     * Returning 0 makes BaseActivity skip its own setContentView, so the layout is set only once,
     * here.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    protected abstract BaseFragment getFirstFragment();

    protected abstract void initSomething(Bundle savedInstanceState);

    protected abstract int getTheContentViewId();

    protected abstract int getTheFragmentContentId();
}
