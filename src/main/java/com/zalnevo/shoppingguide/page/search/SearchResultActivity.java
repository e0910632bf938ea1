/*
 * Shows goods matching a search keyword in a two-column grid. Callers open it through start, which
 * puts the keyword and the all flag into the intent. onCreate shows the keyword as the title,
 * attaches an empty GoodsListAdapter and requests search/goods with both values. A successful
 * response replaces the adapter contents; a failure only shows a toast and leaves the grid empty.
 */
package com.zalnevo.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.model.NormGoodsBean;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.List;

/**
 * 搜索结果：extra "keyword"，"all" 1 时搜全网
 */
public class SearchResultActivity extends AppCompatActivity {

    /**
     * all is 1 for whole-web search and 0 for in-site search, matching the two presenters' calls.
     */
    public static void start(Context context, String keyword, int all) {
        context.startActivity(new Intent(context, SearchResultActivity.class)
                .putExtra("keyword", keyword).putExtra("all", all));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.tv_search_result_title)).setText(keyword);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        final GoodsListAdapter adapter = new GoodsListAdapter();
        recycler.setAdapter(adapter);
        // A TypeToken carries the generic List<NormGoodsBean> type, which a plain class literal
        // cannot express because of erasure; the all extra defaults to 0 when absent.
        ApiClient.get(this, "search/goods", new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
                // setData clears before adding, so the grid shows only this response.
                adapter.setData(response.getData());
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(SearchResultActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }, "kw", keyword, "all", getIntent().getIntExtra("all", 0));
    }
}
