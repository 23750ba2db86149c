/*
 * Lists the official rank levels, one row per level, showing the level's name, its image and the
 * number of challenge rounds it needs.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.pojo.LevelConfig;

import java.util.ArrayList;

/**
 * @Description: 查看官阶adapter
 */
public class GuanjieAdapter extends RecyclerView.Adapter<GuanjieAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LevelConfig> lists;

    public GuanjieAdapter(Context context, ArrayList<LevelConfig> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_level_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LevelConfig levelConfig = lists.get(position);
        holder.tvName.setText(levelConfig.getName());
        // getImg is handed straight to Glide, which loads it asynchronously into the row's image
        // view.
        Glide.with(context).load(levelConfig.getImg()).into(holder.ivImg);
        // tvTimes shows the number of rounds required. For example, times 5 shows
        // "完成5轮挑战".
        holder.tvTimes.setText("完成"+levelConfig.getTimes()+"轮挑战");
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvTimes;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The level image and the round count use the ids item_avatar and item_gold, so
            // item_level_config must define those ids.
            ivImg = itemView.findViewById(R.id.item_avatar);
            tvName = itemView.findViewById(R.id.item_name);
            tvTimes = itemView.findViewById(R.id.item_gold);
        }
    }

}
