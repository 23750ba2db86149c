/*
 * Shows every entry of the level configuration list held in BaseApplication as one plain vertical
 * list, with no paging or pull-refresh. onCreate wires the back button and the adapter, then
 * copies the configs into the list the adapter shares and redraws it.
 */
package com.fenbelix.cyzqw.ui.word_new;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.pojo.LevelConfig;
import com.fenbelix.cyzqw.ui.adapter.GuanjieAdapter;

import java.util.ArrayList;

public class GuanjieActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private ArrayList<LevelConfig> lists;
    private GuanjieAdapter adapter;
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanjie);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        lists = new ArrayList<>();
        adapter = new GuanjieAdapter(this,lists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Both gestures are off because the whole list is loaded at once from memory.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        reqData();



    }

    private void reqData() {
        // Appends without clearing, so each call would add the whole config list again; it is
        // called once, from onCreate.
        lists.addAll(BaseApplication.levelConfigs);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        // Returns 0, because onCreate sets the layout itself.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
