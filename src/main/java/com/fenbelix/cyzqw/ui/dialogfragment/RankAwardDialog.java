/*
 * Shows the rank and reward strings given at construction, and claims the reward by posting to
 * idiom/rank_award when the claim view is tapped. The gold named in the success toast comes from
 * the server's reply, not from the reward passed in, and the dialog then dismisses itself. The
 * close view only dismisses.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;

/** Last week's rank and reward; its button claims the reward. */
public class RankAwardDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    /**
     * rank and reward start as empty strings, so an instance made with the no-argument constructor
     * shows the fixed words with nothing between them rather than "null".
     */
    private String rank = "";
    private String reward = "";

    /**
     * The context kept here is the one the claim request and its toast use.
     */
    public RankAwardDialog(Context context, int type, String which, String rank, String reward) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.rank = rank;
        this.reward = reward;
    }

    public RankAwardDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rank_award, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tvRank = view.findViewById(R.id.tv_rank_award_rank);
        TextView tvReward = view.findViewById(R.id.tv_rank_award_reward);
        tvRank.setText("上周排名第" + rank + "名");
        tvReward.setText("奖励" + reward + "金币");
        view.findViewById(R.id.tv_rank_award_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claim sends an empty parameter set. On success data.reward is read from the
                // reply, e.g. {"data":{"reward":"200"}} toasts "领取成功，获得200金币".
                OKGoUtils.excutePost(context, "idiom/rank_award", new HttpParams(), 1, new StrCallBack() {
                    @Override
                    public void requestOk(String response) {
                        // A reply without data makes getAsJsonObject return null, and the get call
                        // then throws before the toast and dismiss run.
                        JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
                        TToast.show(context, "领取成功，获得" + data.get("reward").getAsString() + "金币");
                        dismiss();
                    }
                });
            }
        });
        view.findViewById(R.id.tv_rank_award_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
