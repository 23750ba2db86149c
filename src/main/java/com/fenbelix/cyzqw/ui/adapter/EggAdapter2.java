/*
 * Shows a grid of egg cards from a list shared with EggFragment and drives the fragment when a
 * card is tapped. onBindViewHolder first gives every row a tap handler that removes the card, asks
 * the fragment for more cards once fewer than two remain, and updates its count. It then picks the
 * icon, amount and task text by card type, and for types 3 and 4 it replaces that handler with one
 * that never removes the card. The static counter BaseApplication.isEggVideo, shared across taps,
 * decides whether a removal leads to a video or to the detail screen.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.EggCard;
import com.fenbelix.cyzqw.ui.earn.EggDetailActivity;
import com.fenbelix.cyzqw.ui.earn.EggFragment;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/**
 * @Description:  宝箱卡片的adapter
 */
public class EggAdapter2 extends RecyclerView.Adapter<EggAdapter2.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself, with no copy: removals here change the fragment's data, and
     * getItemCount reads its size.
     */
    private ArrayList<EggCard> lists;
    private EggFragment eggFragment;

    public EggAdapter2(Context context, ArrayList<EggCard> lists, EggFragment eggFragment) {
        this.context = context;
        this.lists = lists;
        this.eggFragment = eggFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_egg_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EggCard eggCard = lists.get(position);

        // This is the handler for type 0 and cash cards; the type 3 and type 4 branches below call
        // setOnClickListener again and overwrite it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at the tap: a captured bind position is stale once a card
                // above is removed and the rows are not yet rebound.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only every third tap takes this branch: counter values 0, 3 and 6 lead to a
                // video, while 1, 2, 4 and 5 open the detail screen.
                if (BaseApplication.isEggVideo % 3 == 0){
                    lists.remove(position);
                    // More cards are requested when one or none is left; removing a card from a
                    // list of two leaves one, which triggers the refill.
                    if (lists.size()<2){
                        eggFragment.addMore();
                    }
                    notifyItemRemoved(position); // 移除刚刚点击的item
                    notifyDataSetChanged();
                    eggFragment.changeTimes();
                    eggFragment.goWatchVideo(); //看广告
                }else{
                    Intent intent = new Intent(context, EggDetailActivity.class);
                    context.startActivity(intent);
                    lists.remove(position);
                    if (lists.size()<2){
                        eggFragment.addMore();
                    }
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    eggFragment.changeTimes();
                }
                // Incremented after either branch, so the next tap sees the next value of the
                // three-step cycle.
                BaseApplication.isEggVideo++;
            }
        });

        // Type 0 shows a coin amount scaled by 100, so num 3 displays "300".
        if (eggCard.getType() == 0){
            holder.viewTask.setVisibility(View.GONE);
            holder.ivIcon.setImageResource(R.drawable.item_egg_coin);
            holder.tvNum.setText(100*eggCard.getNum() + "");
        }else if (eggCard.getType() == 3){
            holder.viewTask.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.item_egg_coin);
            // A type 3 card counts as unlocked once its count passes 9, that is at 10 of 10; below
            // that, a tap only shows a toast.
            if (eggCard.getNum() > 9){
                holder.tvNum.setText("5000");
                holder.tvTask.setText("砸蛋10次解锁，点击获得奖励(10/10)");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpParams params = new HttpParams();
                        params.put("type","pt_card");
                        // Reports the claim to egg/report; the detail screen and the toast below
                        // do not wait for the reply.
                        OKGoUtils.excutePost(context, "egg/report", params, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String resault) {

                            }
                        });
                        Intent intent = new Intent(context, EggDetailActivity.class);
                        context.startActivity(intent);
                        Toast.makeText(context, "解锁成功，获得5次机会奖励", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                holder.tvTask.setText("砸蛋10次解锁，点击获得奖励("+eggCard.getNum()+"/10)");
                holder.tvNum.setText("5000");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "还差一点点就解锁了哦", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else if (eggCard.getType() == 4){
            holder.viewTask.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.item_egg_coin);
            // A type 4 card shows its count out of 5 with no unlock threshold, and every tap
            // reports it and starts a video.
            holder.tvTask.setText("限量卡("+eggCard.getNum()+"/5)");
            holder.tvNum.setText("3000");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpParams params = new HttpParams();
                    params.put("type","xl_card");
                    OKGoUtils.excutePost(context, "egg/report", params, 1, new StrCallBack() {
                        @Override
                        public void requestOk(String resault) {

                        }
                    });
                    eggFragment.goWatchVideo();
                }
            });
        }else{
            // Any other type is a cash card with the money icon and an amount in yuan, so num 2
            // shows "2元".
            holder.viewTask.setVisibility(View.GONE);
            holder.ivIcon.setImageResource(R.drawable.item_money);
            holder.tvNum.setText(eggCard.getNum() + "元");
        }
        // Backgrounds cycle through the seven drawables by row position, so row 9 gets bgs[2],
        // eggbg3.
        holder.ivBg.setImageResource(bgs[position % 7]);
    }

    /**
     * 宝箱背景图片
     */
    int[] bgs = {
            R.drawable.eggbg1, R.drawable.eggbg2, R.drawable.eggbg3, R.drawable.eggbg4,
            R.drawable.eggbg5, R.drawable.eggbg6, R.drawable.eggbg7
    };

    @Override
    public int getItemCount() {
        return lists.size();
    }


    /**
     * Holds the card row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvNum;
        private TextView tvFirst;
        private ImageView ivBg;
        private View viewTask;
        private TextView tvTask;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_icon);
            tvNum = itemView.findViewById(R.id.item_num);
            tvFirst = itemView.findViewById(R.id.item_first_letter);
            ivBg = itemView.findViewById(R.id.iv_item_egg);
            viewTask = itemView.findViewById(R.id.view_item_task);
            tvTask = itemView.findViewById(R.id.tv_item_task);
        }
    }

}
