/*
 * Welcome screen for new users whose only action, the tv_go_earn button, opens MainActivity and
 * finishes this screen, so Back does not return here. It also holds a helper that plays a scale
 * animation on a given view.
 */
package com.fenbelix.cyzqw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;

public class NewUserRewardActivity extends BaseActivity {
    private TextView tvGo,tv_new_user_tip,tv_new_user_tip2,tv_new_user_tip3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_reward);
        tvGo = findViewById(R.id.tv_go_earn);
        tv_new_user_tip = findViewById(R.id.tv_new_user_tip);
        tv_new_user_tip2 = findViewById(R.id.tv_new_user_tip2);
        tv_new_user_tip3 = findViewById(R.id.tv_new_user_tip3);

        tvGo.setOnClickListener(new View.OnClickListener() {       //跳转
            @Override
            public void onClick(View view) {        //点击效果和点击事件
                // Finishing right after starting MainActivity removes this screen from the back
                // stack.
                Intent intent = new Intent(NewUserRewardActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Scales the view from its normal size to double size on both axes. The pivot is at 0.5 of the
     * view's own width and height, so it grows from its center. No duration or repeat count is set
     * here, and the repeat mode is set only on the enclosing set.
     */
    private void startShakeByView2(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 2f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        // The false argument means the set does not share a single interpolator among its child
        // animations.
        AnimationSet aniset = new AnimationSet(false);
        aniset.addAnimation(scaleAnimation);
        aniset.setRepeatMode(Animation.REVERSE);
        view.startAnimation(aniset);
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
