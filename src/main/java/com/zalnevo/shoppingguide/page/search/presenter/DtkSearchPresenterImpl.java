/*
 * Drives the in-site search tab through DtkSearchView. initSearch wires the search key, the right
 * icon, live suggestions while typing and taps on suggestion rows. loadData sets up the
 * clear-history button, fetches hot words and categories, and shows history from
 * SearchHistoryStore. Every search, whether typed, suggested or tapped from a tag, goes through
 * search and doSearch, which record the word in history, redraw the history tags and open results
 * with all set to 0. Network callbacks can arrive after the page is gone, so suggest and showTags
 * check the view's widgets before using them.
 */
package com.zalnevo.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;

import com.zalnevo.shoppingguide.model.db.Today_Classify;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.search.DtkSearchView;
import com.zalnevo.shoppingguide.page.search.SearchHistoryStore;
import com.zalnevo.shoppingguide.page.search.SearchResultActivity;
import com.zalnevo.shoppingguide.util.common.KeyboardUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内搜索：联想词，热门、分类、历史标签，搜索记入历史
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearch() {
        // Reuses the whole-web tab's binding, so the empty-input toast and icon behaviour are the
        // same on both tabs.
        AllSearchPresenter.bindSearch(view.getEditText(), view.getRightIconView(), new Runnable() {
            @Override
            public void run() {
                search(view.getEditText().getText().toString().trim());
            }
        });
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit; an edit that leaves only spaces hides the overlay
                // through the empty check in suggest.
                suggest(s.toString().trim());
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows hold the suggestion strings themselves, since the adapter is built from the
                // response's List<String>.
                search((String) parent.getItemAtPosition(position));
            }
        });
    }

    // 联想词：输入为空或没有联想词时隐藏
    private void suggest(final String keyword) {
        if (keyword.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        // One request goes out per edit, and the responses may come back out of order.
        ApiClient.get(view.getHostActivity(), "search/suggest", new TypeToken<List<String>>() {
        }.getType(), new ApiClient.Callback<List<String>>() {
            @Override
            public void onSuccess(ApiResponse<List<String>> response) {
                // 只显示仍是当前输入的联想词
                if (view.getEditText() == null || !keyword.equals(view.getEditText().getText().toString().trim())) {
                    return;
                }
                // Example: typing "ab" and then "abc" sends two requests; if the "ab" reply
                // arrives last, it no longer equals the field and is dropped above.
                view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                        android.R.layout.simple_list_item_1, response.getData()));
                // An empty suggestion list hides the overlay instead of showing a blank panel.
                view.getRelativeWordLayout().setVisibility(response.getData().isEmpty() ? View.GONE : View.VISIBLE);
            }

            // Failures leave the overlay as it was.
            @Override
            public void onFailure(String message) {
            }
        }, "kw", keyword);
    }

    @Override
    public void loadData() {
        // The clear-history button responds only after loadData has run, since its listener is set
        // only here.
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryStore.clear(view.getHostActivity());
                refreshData();
            }
        });
        // Hot words and categories load independently; each block is shown or hidden when its own
        // reply arrives.
        ApiClient.get(view.getHostActivity(), "search/hot", new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(ApiResponse<List<Goods_Search_Hot_New>> response) {
                List<String> words = new ArrayList<>();
                // Only the name of each hot entry becomes a tag, so a tag tap starts a plain
                // keyword search built by AllSearchPresenter.model.
                for (Goods_Search_Hot_New hot : response.getData()) {
                    words.add(hot.getName());
                }
                showTags(view.getHotList(), view.getHotTagLayout(), words);
            }

            @Override
            public void onFailure(String message) {
                // On failure an empty list is passed, so the hot block is hidden rather than left
                // in its layout state.
                showTags(view.getHotList(), view.getHotTagLayout(), new ArrayList<String>());
            }
        });
        ApiClient.get(view.getHostActivity(), "category/list", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResponse<List<Today_Classify>> response) {
                List<String> words = new ArrayList<>();
                for (Today_Classify category : response.getData()) {
                    words.add(category.getName());
                }
                showTags(view.getCategoryList(), view.getCategoryTagLayout(), words);
            }

            @Override
            public void onFailure(String message) {
                // Categories follow the same rule: a failed request hides their block.
                showTags(view.getCategoryList(), view.getCategoryTagLayout(), new ArrayList<String>());
            }
        });
        // History is local, so it appears at once, before either request answers.
        refreshData();
    }

    @Override
    public void refreshData() {
        // Reads the stored list fresh each time, so it reflects every add and clear.
        showTags(view.getHistoryList(), view.getHistoryTagLayout(), SearchHistoryStore.getAll(view.getHostActivity()));
    }

    @Override
    public void doSearch(Goods_Search_Hot_New model) {
        KeyboardUtil.hideSoftInput(view.getEditText(), 0);
        // Recording and redrawing happen before the result screen opens, so the history already
        // shows the word when the user comes back.
        SearchHistoryStore.add(view.getHostActivity(), model.getName());
        refreshData();
        SearchResultActivity.start(view.getHostActivity(), model.getName(), 0);
    }

    private void search(String keyword) {
        // Converts any keyword into the same model the whole-web tab builds.
        doSearch(AllSearchPresenter.model(keyword));
    }

    // 标签：为空时隐藏整块，点击搜索该词
    private void showTags(View block, TagFlowLayout layout, final List<String> words) {
        if (layout == null) {
            return; // 页面已关闭
        }
        // The whole block is hidden when there are no words, for example right after the history
        // is cleared.
        block.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // TagAdapter keeps the word list; getView inflates one item_search_tag TextView per word.
        layout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                // words is captured as final, so a tap searches the list that was shown, looked up
                // by position.
                search(words.get(position));
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }
}
