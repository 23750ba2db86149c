package com.fenbelix.cyzqw.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's activities: sets the content view when the subclass names one. */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
    }

    protected abstract int getContentViewId();

    protected abstract int getFragmentContentId();
}
