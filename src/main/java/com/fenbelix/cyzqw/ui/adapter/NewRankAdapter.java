/*
 * Shows the ranking list, marking the top three with medal images and a red packet icon and every
 * other rank with a plain number. Each branch sets the visibility of the number text, the medal
 * image and the red packet icon, so a recycled row never keeps the look of the rank it showed
 * before.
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
 * @Description: 排行adapter
 */
public class NewRankAdapter extends RecyclerView.Adapter<NewRankAdapter.ViewHolder> {

    private Context context;
    private ArrayList<EggRank> lists;

    public NewRankAdapter(Context context, ArrayList<EggRank> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EggRank eggRank = lists.get(position);

        // The branch uses the rank in the data rather than the row position, so only entries
        // ranked 1 to 3 get medals, wherever they sit in the list.
        int num = eggRank.getRank();
        if (num == 1){
            holder.tvNum.setVisibility(View.GONE);
            holder.ivNum.setVisibility(View.VISIBLE);
            holder.ivNum.setImageResource(R.drawable.new_rank_1);
            holder.ivHongbao.setVisibility(View.VISIBLE);
        }else if (num == 2){
            holder.tvNum.setVisibility(View.GONE);
            holder.ivNum.setVisibility(View.VISIBLE);
            holder.ivNum.setImageResource(R.drawable.new_rank_2);
            holder.ivHongbao.setVisibility(View.VISIBLE);
        }else if (num == 3){
            holder.tvNum.setVisibility(View.GONE);
            holder.ivNum.setVisibility(View.VISIBLE);
            holder.ivNum.setImageResource(R.drawable.new_rank_3);
            holder.ivHongbao.setVisibility(View.VISIBLE);
        }else{
            // Ranks of 4 and above, and also 0 or negative values, show the number text on the
            // bg_solid_chengse_textview background; rank 4, for example, shows "4".
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(eggRank.getRank() + "");
            holder.tvNum.setBackgroundResource(R.drawable.bg_solid_chengse_textview);
            holder.ivNum.setVisibility(View.GONE);
            holder.ivHongbao.setVisibility(View.GONE);
        }

        holder.tvName.setText(eggRank.getNickname());
        // Glide loads the avatar asynchronously into the row's image view.
        Glide.with(context).load(eggRank.getAvatar()).into(holder.ivAvatar);
        // Gold is concatenated with "" because setText(int) would look the number up as a string
        // resource id.
        holder.tvGold.setText(eggRank.getGold() + "");
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    /**
     * Holds the ranking row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvNum;
        private ImageView ivNum;
        private ImageView ivHongbao;
        private TextView tvName;
        private TextView tvGold;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_avatar);
            tvNum = itemView.findViewById(R.id.item_num);
            ivNum = itemView.findViewById(R.id.item_num_pic);
            ivHongbao = itemView.findViewById(R.id.item_hongbao);
            tvName = itemView.findViewById(R.id.item_name);
            tvGold = itemView.findViewById(R.id.item_gold);
        }
    }

}
