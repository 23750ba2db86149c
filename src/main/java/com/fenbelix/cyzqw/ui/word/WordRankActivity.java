/*
 * Shows a paged weekly ranking list together with the current user's own rank and gold, plus a
 * countdown to the contest's end. onCreate binds the views, then sets up the adapter and the
 * countdown, then fetches page 1. Each scroll to the bottom bumps pageNum and fetches the next
 * page, and its rows are appended to the list the adapter shares. Only the page-1 response fills
 * the user header and may pop the last-week award dialog. An empty page switches further loading
 * off.
 */
package com.fenbelix.cyzqw.ui.word;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.pojo.EggRank;
import com.fenbelix.cyzqw.ui.adapter.NewRankAdapter;
import com.fenbelix.cyzqw.ui.dialogfragment.RankAwardDialog;
import com.fenbelix.cyzqw.util.ShareManager;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WordRankActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private TextView tvNum;
    private TextView tvName;
    private TextView tvGold;
    private ImageView ivAvatar;
    private TextView tvTime;

    private ArrayList<EggRank> lists;
    private NewRankAdapter adapter;
    /**
     * Next page to request. It starts at 1 and is bumped before each load-more request, and only a
     * response while it is still 1 fills the header.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_rank);

        // Order matters: init uses the recyclerView found by initView, and the callback from
        // reqData uses the lists and adapter created in init.
        initView();
        init();
        reqData();
    }

    private void reqData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageno",pageNum);
        httpParams.put("pagesize",15);

        // Asks for 15 rows of page pageNum; this one callback handles the first page and every
        // load-more alike.
        OKGoUtils.excuteGet(this, "idiom/rank_list", httpParams, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(json,JsonObject.class).getAsJsonObject("data");
                ArrayList<EggRank> rankPage = gson.fromJson(data.getAsJsonArray("rank_list"),new TypeToken<ArrayList<EggRank>>(){}.getType());
                // Rows are appended to the list the adapter holds, so earlier pages stay on
                // screen. An empty or absent rank_list is taken as the end, and load-more is
                // turned off.
                if(rankPage != null && rankPage.size() > 0){
                    WordRankActivity.this.lists.addAll(rankPage);
                    adapter.notifyDataSetChanged();
                }else {
                    recyclerView.setLoadingMoreEnabled(false);
                }

                // The user and last_week blocks are read from every page's response, though only
                // page 1 uses them.
                JsonObject user = data.getAsJsonObject("user");
                int userRank = user.get("rank").getAsInt();
                int gold = user.get("gold").getAsInt();

                JsonObject lastWeek = data.getAsJsonObject("last_week");
                int lastWeekRank = lastWeek.get("rank").getAsInt();
                int reward = lastWeek.get("reward").getAsInt();
                int status = lastWeek.get("status").getAsInt();


                // Ends the loading footer whether or not the page had rows, so the list can ask
                // again on the next scroll.
                recyclerView.loadMoreComplete();
                if(pageNum == 1){
                    // Name and avatar come from the locally saved "user" prefs, not from this
                    // response.
                    ShareManager shareManager = new ShareManager(WordRankActivity.this, "user");
                    String nickname = shareManager.getShare("nickname");
                    String avatar = shareManager.getShare("avatar");

                    // Ranks above 99 are capped for display: rank 120 prints 99+, and rank 42
                    // prints 42.
                    if(userRank > 99){
                        tvNum.setText("99+");
                    }else{
                        tvNum.setText(userRank + "");
                    }
                    tvName.setText(nickname);
                    tvGold.setText(gold+"");
                    Glide.with(WordRankActivity.this).load(avatar).into(ivAvatar);

                    // The award dialog appears only for a last-week rank of 3 or better with
                    // status 1. Rank 2 with status 1 shows it; rank 4, or any other status, does
                    // not.
                    if(lastWeekRank <= 3 && status == 1){
                        new RankAwardDialog(WordRankActivity.this,1,"word",lastWeekRank+"",reward+"").show(getSupportFragmentManager(),"2");
                    }
                }
            }
        });
    }

    private void init() {
        lists = new ArrayList<>();
        adapter = new NewRankAdapter(this,lists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Bump the page first so that reqData asks for the next one.
                pageNum++;
                reqData();
            }
        });

        //获取当前时间
        Calendar calendar= Calendar.getInstance(Locale.CHINA);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The current hour counts as used, so 15:40 gives 9 hours; the range is 1 to 24.
        int hoursLeft  = 24 - hour;
        // The contest ends at the close of Sunday, so on Sunday only the hours are shown.
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            tvTime.setText("距本次比赛结束 " + hoursLeft + "小时");
        }else{
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday gives 6 days and Saturday
            // gives 1. Wednesday at 10:00 therefore shows 4天14小时.
            int days = 8 - calendar.get(Calendar.DAY_OF_WEEK);
            tvTime.setText("距本次比赛结束 " + days + "天" + hoursLeft + "小时");
        }


    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerview);
        tvNum = findViewById(R.id.tv_eggrank_num);
        tvName = findViewById(R.id.tv_eggrank_name);
        tvGold = findViewById(R.id.tv_eggrank_gold);
        ivAvatar = findViewById(R.id.iv_eggrank_avatar);
        tvTime = findViewById(R.id.tv_eggrank_time);
    }

    @Override
    protected int getContentViewId() {
        // Returns 0, because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
