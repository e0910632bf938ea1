package com.zalnevo.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.data.cache.FootprintStore;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.shoppingguide.util.recycler.HomeSpaceItemDecoration;

/**
 * 足迹：打开过的商品，最新的在前
 */
public class BrowseGoodsActivity extends AppCompatActivity {

    private GoodsListAdapter adapter = new GoodsListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_goods);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new HomeSpaceItemDecoration(this, 5));
        recyclerView.setAdapter(adapter);
    }

    // 从商品页返回时刷新
    @Override
    protected void onResume() {
        super.onResume();
        adapter.setData(FootprintStore.getAll(this));
    }
}
