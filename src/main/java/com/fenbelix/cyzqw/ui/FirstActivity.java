/*
 * Entry screen that shows its layout and moves on to SplashActivity either one second after
 * showing or at once when the view is tapped, finishing itself either way. The delayed message is
 * cancelled in onStop and posted again in onRestart, so the jump happens only while this screen is
 * in the foreground.
 */
package com.fenbelix.cyzqw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;

public class FirstActivity extends BaseActivity {
    /**
     * Any message, whatever its what value, opens SplashActivity and finishes this screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startActivity(new Intent(FirstActivity.this, SplashActivity.class));
            finish();
        }
    };
    View viewFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Schedules the automatic jump 1000 ms from now. A tap before then leaves the same way,
        // and onStop drops this pending message.
        handler.sendEmptyMessageDelayed(1, 1000);
        viewFirst = findViewById(R.id.view_first);
        viewFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, SplashActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending message and callback, so a jump scheduled before the
        // screen left the foreground cannot fire while it is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the stopped state restarts the full one-second wait, because onStop
        // cleared the earlier message.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected int getContentViewId() {
        // The layout is set directly in onCreate, so this base-class hook returns 0.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
