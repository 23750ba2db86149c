/*
 * Shows the player's level from the BaseApplication statics, adding the matching LevelConfig name
 * and image when one exists, and offers a button that opens GuanjieActivity. The level is read
 * each time the view is built, so it shows the value at the time the dialog appears. The context
 * from the constructor serves both the Glide image load and the activity Intent.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.pojo.LevelConfig;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.GuanjieActivity;
import com.fenbelix.cyzqw.ui.word_new.NewWordFragment;

/** Shows the player's current level (name and image) and opens the level list. */
public class WordGuanJieDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private NewWordFragment host;

    public WordGuanJieDialog(Context context, int type, String which, NewWordFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordGuanJieDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_guan_jie, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvName = view.findViewById(R.id.tv_guanjie_name);
        ImageView ivLevel = view.findViewById(R.id.iv_guanjie_level);
        // Set first so the level number still shows when no config covers it.
        tvName.setText("Lv." + BaseApplication.level);
        // BaseApplication.level is used directly as a zero-based list index, so the list size must
        // be greater than the level. With 3 configs, level 2 shows Lv.2 plus the name and image of
        // entry 2. Level 3 keeps plain Lv.3 with no image.
        if (BaseApplication.levelConfigs.size() > BaseApplication.level) {
            LevelConfig levelConfig = BaseApplication.levelConfigs.get(BaseApplication.level);
            tvName.setText("Lv." + BaseApplication.level + " " + levelConfig.getName());
            Glide.with(context).load(levelConfig.getImg()).into(ivLevel);
        }
        view.findViewById(R.id.tv_guanjie_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts before the dialog is dismissed.
                startActivity(new Intent(context, GuanjieActivity.class));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_guanjie_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
