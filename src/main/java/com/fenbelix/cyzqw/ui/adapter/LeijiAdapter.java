/*
 * Shows rewards for the total number of stages passed, each row giving a stage threshold and its
 * gold. The dialog supplies the passed count through setCishu and the thresholds already claimed
 * through setResultLists. Each bind compares these with the row to show progress, a claim button
 * or a claimed mark, and a claim is passed to WordLeijiDialog.lingqu.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.pojo.Leiji;
import com.fenbelix.cyzqw.ui.dialogfragment.WordLeijiDialog;

import java.util.ArrayList;

/**
 * @Description: 累计挑战通过关数的奖励列表
 */
public class LeijiAdapter extends RecyclerView.Adapter<LeijiAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Leiji> lists;
    private WordLeijiDialog dialog;
    /**
     * Thresholds already claimed, matched against Leiji.getGuanka; empty until setResultLists is
     * called.
     */
    private ArrayList<Integer> claimedGuankas = new ArrayList<>();
    /**
     * Total stages passed so far; it stays at zero until setCishu, so every row starts as not
     * completed.
     */
    private int leijicishu = 0;

    public LeijiAdapter(Context context, ArrayList<Leiji> lists, WordLeijiDialog dialog) {
        this.context = context;
        this.lists = lists;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leiji, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list itself. Like setCishu, it does not refresh rows, so the caller must
     * notify the adapter before shown rows change.
     */
    public void setResultLists(ArrayList<Integer> list){
        claimedGuankas = list;
    }

    public void setCishu(int cishu){
        leijicishu = cishu;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Leiji leiji = lists.get(position);
        holder.tvWenan.setText("成功通过"+leiji.getGuanka()+"关");
        holder.tvGold.setText("+"+leiji.getGold());

        // A row is reached once the count meets its threshold: with 12 passed, the 10-stage row
        // can be claimed while the 15-stage row shows "12/15".
        if (leijicishu >= leiji.getGuanka()){
            holder.tvCishu.setVisibility(View.INVISIBLE);
            holder.tvLingqu.setText("领取");
            holder.tvLingqu.setBackgroundResource(R.drawable.bg_hongbao);
            holder.tvLingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the claim is handed to the dialog, the button turns grey and loses its
                    // listener, so a second tap on this row does nothing.
                    dialog.lingqu(leiji.getGuanka(), leiji.getGold());
                    holder.tvLingqu.setText("已领取");
                    holder.tvLingqu.setBackgroundResource(R.drawable.bg_solid_grey);
                    holder.tvLingqu.setOnClickListener(null);
                }
            });

            // Runs after the listener is set, so a threshold found in the claimed list overrides
            // it, greying the button and dropping the listener.
            for (int guanka : claimedGuankas){
                if (leiji.getGuanka() == guanka){
                    holder.tvLingqu.setText("已领取");
                    holder.tvLingqu.setBackgroundResource(R.drawable.bg_solid_grey);
                    holder.tvLingqu.setOnClickListener(null);
                }
            }
        }else {
            holder.tvCishu.setVisibility(View.VISIBLE);
            holder.tvCishu.setText(leijicishu + "/" + leiji.getGuanka());
            holder.tvLingqu.setText("未完成");
            holder.tvLingqu.setBackgroundResource(R.drawable.bg_solid_grey);
            // The listener is removed because a recycled row may still hold a claim listener from
            // a row that had been reached.
            holder.tvLingqu.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWenan;
        TextView tvCishu;
        TextView tvGold;
        TextView tvLingqu;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWenan = itemView.findViewById(R.id.tv_leiji_wenan);
            tvCishu = itemView.findViewById(R.id.tv_leiji_cishu);
            tvGold = itemView.findViewById(R.id.tv_leiji_gold);
            tvLingqu = itemView.findViewById(R.id.tv_leiji_lingqu);
        }
    }

}
