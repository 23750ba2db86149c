/*
 * Lists the withdrawal records from transfer/list. The adapter is built once over the lists field.
 * Each reply refills that same list in place and notifies the adapter, so the adapter's reference
 * stays valid. The back view closes the screen.
 */
package com.fenbelix.cyzqw.ui.note;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.MoneyDetail;
import com.fenbelix.cyzqw.ui.adapter.MoneyDetailAdapter;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/** Lists the user's withdrawals (transfer/list) with their amount, date and step. */
public class MoneyDetailActivity extends BaseActivity {

    private ArrayList<MoneyDetail> lists;
    private MoneyDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_money_detail);
        // This list object is shared with the adapter. Assigning a new ArrayList to lists later
        // would leave the adapter showing the old one.
        lists = new ArrayList<>();
        adapter = new MoneyDetailAdapter(this, lists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        reqData();
    }

    private void reqData() {
        HttpParams params = new HttpParams();
        // Sends no parameters, so the server alone decides which records come back.
        OKGoUtils.excuteGet(this, "transfer/list", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                // data is read as an array of MoneyDetail through a TypeToken, because a plain
                // ArrayList class literal would lose the element type. If data is missing,
                // fromJson returns null and addAll then throws.
                ArrayList<MoneyDetail> list = gson.fromJson(jsonObject.getAsJsonArray("data"),
                        new TypeToken<ArrayList<MoneyDetail>>() {}.getType());
                // The list is cleared before adding, so a repeated load replaces rows instead of
                // appending them. notifyDataSetChanged redraws every row because the whole list
                // changed.
                lists.clear();
                lists.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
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
