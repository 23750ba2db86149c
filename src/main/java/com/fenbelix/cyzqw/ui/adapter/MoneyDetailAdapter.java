/*
 * Lists withdrawal records, with each row showing the amount, the request date and a status text
 * chosen from the record's numeric step.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.pojo.MoneyDetail;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description: 提现明细adapter
 */
public class MoneyDetailAdapter extends RecyclerView.Adapter<MoneyDetailAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MoneyDetail> lists;

    public MoneyDetailAdapter(Context context, ArrayList<MoneyDetail> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_money_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Required because android.icu.text.SimpleDateFormat exists only from API 24, Android N.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoneyDetail moneyDetail = lists.get(position);
        holder.tvMoney.setText("提现"+moneyDetail.getMoney()+"元");

        // A new formatter is built on each bind. It formats in the device's default time zone, so
        // a time near midnight can show as different days in different zones.
        SimpleDateFormat sdf =  new  SimpleDateFormat( "yyyy-MM-dd" );
        // createtime is in seconds; appending "000" turns it into milliseconds for Date, so 86400
        // becomes 86400000, one day after the epoch.
        Date date =  new  Date(Long.parseLong(moneyDetail.getCreatetime() + "000"));
        holder.tvTime.setText(sdf.format(date));

        // Steps 1 to 7 run from submitted, through review, approval or rejection and payout, to
        // success or failure; any other step leaves tvStep untouched.
        int step = moneyDetail.getStep();
        if (step == 1){
            holder.tvStep.setText("发起");
        }else if (step == 2){
            holder.tvStep.setText("审核中");
        }else if (step == 3){
            holder.tvStep.setText("审核通过");
        }else if (step == 4){
            holder.tvStep.setText("审核驳回");
        }else if (step == 5){
            holder.tvStep.setText("提现中");
        }else if (step == 6){
            holder.tvStep.setText("成功");
        }else if (step == 7){
            holder.tvStep.setText("失败");
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvTime;
        TextView tvStep;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStep = itemView.findViewById(R.id.tv_step);
        }
    }

}
