/*
 * Binds egg ranking entries to rows that show rank, nickname, avatar and gold. The rank shown
 * comes from each entry, not from the row position.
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
import com.fenbelix.cyzqw.pojo.EggRank;

import java.util.ArrayList;

/**
 * @Description: 宝箱排行adapter
 */
public class EggRankAdapter extends RecyclerView.Adapter<EggRankAdapter.ViewHolder> {

    private Context context;
    private ArrayList<EggRank> lists;

    public EggRankAdapter(Context context, ArrayList<EggRank> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_egg_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EggRank eggRank = lists.get(position);
        // The int is turned into a string first because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.tvNum.setText(eggRank.getRank() + "");
        holder.tvName.setText(eggRank.getNickname());
        // Glide loads the avatar asynchronously and, on a recycled row, replaces the request made
        // for the view's earlier entry.
        Glide.with(context).load(eggRank.getAvatar()).into(holder.ivAvatar);
        // Gold is also concatenated with "" so that setText receives text rather than a resource
        // id.
        holder.tvGold.setText(eggRank.getGold() + "");
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvGold;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_avatar);
            tvNum = itemView.findViewById(R.id.item_num);
            tvName = itemView.findViewById(R.id.item_name);
            tvGold = itemView.findViewById(R.id.item_gold);
        }
    }

}
