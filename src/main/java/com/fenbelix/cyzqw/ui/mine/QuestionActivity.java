/*
 * Shows the help text held in the string resource mine_question_help, with the back view closing
 * the screen.
 */
package com.fenbelix.cyzqw.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;

/** Shows a short help text about gold and withdrawals. */
public class QuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvHelp = findViewById(R.id.tv_question_help);
        // The int overload resolves the resource id to its text, so the wording is changed in the
        // string resources, not here.
        tvHelp.setText(R.string.mine_question_help);
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
