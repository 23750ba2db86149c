package com.fenbelix.cyzqw.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.Leiji;
import com.fenbelix.cyzqw.ui.adapter.LeijiAdapter;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/** 累计闯关奖励弹框: the LeijiAdapter rows; a claim reports its gold. */
public class WordLeijiDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;

    public WordLeijiDialog() {
    }

    public WordLeijiDialog(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_leiji, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int[] guankas = {5, 10, 20, 50};
        int[] golds = {50, 100, 200, 500};
        ArrayList<Leiji> lists = new ArrayList<>();
        for (int i = 0; i < guankas.length; i++) {
            Leiji leiji = new Leiji();
            leiji.setGuanka(guankas[i]);
            leiji.setGold(golds[i]);
            lists.add(leiji);
        }
        LeijiAdapter adapter = new LeijiAdapter(context, lists, this);
        adapter.setCishu(BaseApplication.accumulatedTimes);
        RecyclerView rvLeiji = view.findViewById(R.id.rv_leiji);
        rvLeiji.setLayoutManager(new LinearLayoutManager(context));
        rvLeiji.setAdapter(adapter);
        view.findViewById(R.id.tv_leiji_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void lingqu(int guanka, int gold) {
        HttpParams params = new HttpParams();
        params.put("type", which);
        params.put("gold", gold);
        params.put("is_double", 0);
        OKGoUtils.excutePost(context, "idiom/report", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                TToast.show(context, "通过" + guanka + "关奖励，获得" + gold + "金币");
            }
        });
    }
}
