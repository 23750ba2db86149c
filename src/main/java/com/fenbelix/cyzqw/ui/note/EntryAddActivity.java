package com.fenbelix.cyzqw.ui.note;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.database.table.Category;
import com.fenbelix.cyzqw.ui.adapter.EntryAddAdapter;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;

import java.util.ArrayList;

/** 记一笔页: the EntryAddAdapter category picker and host of the "entry" reward dialog's double. */
public class EntryAddActivity extends BaseActivity implements DefaultDialogFragment.Dialogclick {
    private DefaultDialogFragment fragment;
    private int gold = 15;
    private String categoryType;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_add);
        ArrayList<Category> lists = new ArrayList<>();
        lists.add(new Category("餐饮", R.drawable.zp_cat1));
        lists.add(new Category("交通", R.drawable.zp_cat2));
        lists.add(new Category("购物", R.drawable.zp_cat3));
        lists.add(new Category("娱乐", R.drawable.zp_cat4));
        categoryType = lists.get(0).getName();
        RecyclerView rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new GridLayoutManager(this, 4));
        rvCategory.setAdapter(new EntryAddAdapter(this, lists));
    }

    public void changeCategoryType(String type) {
        categoryType = type;
    }

    /** DefaultDialogFragment doubles "entry" gold itself when is_double is 1, so the gold is passed as is. */
    public void openDoubleDialog() {
        fragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "entry");
        fragment.show(getSupportFragmentManager(), "1");
        fragment.setGold(gold);
    }

    @Override
    public void onDialogClick() {
        fragment.dismiss();
    }
}
