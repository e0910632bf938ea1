/*
 * Shows a search page driven by DtkSearchPresenterImpl, which receives the keyword bar, the hot,
 * category and history tag groups, the clear-history button and the word list through the view
 * getters. Views are bound in onCreateView and cleared in onDestroyView. The first time the
 * fragment is both prepared and visible, lazyLoad runs the presenter's search setup and data load,
 * and a flag keeps them from running again. refreshData runs on every resume. Page statistics
 * start when the page is shown and end when it is hidden.
 */
package com.zalnevo.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zalnevo.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.zalnevo.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.zalnevo.shoppingguide.ui.widget.CleanableEditText;
import com.zalnevo.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.core.PageStat;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索 - 站内搜索
 */
public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;


    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;

    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;

    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;


    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;

    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    private DtkSearchPresenter presenter;

    /**
     * Set by the first lazyLoad that runs with the fragment visible and prepared, so initSearch
     * and loadData run once per fragment instance.
     */
    private boolean dataLoaded=false;

    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, even while the page is hidden or before the first load. presenter
        // must already be set by initPresenter, or this throws.
        presenter.refreshData();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only ends the page statistic if the inherited wasVisible flag says the page had been
        // shown.
        if (wasVisible) {
            PageStat.onPageEnd();
        }

    }

    @Override
    protected void lazyLoad() {
        // Needs visibility, prepared views and no earlier load. initView sets isPrepared and then
        // calls this method, so setup and the first data load happen only once the views exist,
        // and never twice.
        if (isFragmentVisible && isPrepared && !dataLoaded) {
            presenter.initSearch();
            presenter.loadData();
            dataLoaded=true;
        }
    }

    @Override
    protected void initView() {

        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit field is null after unbind, so the keyboard is hidden only while it is
                // bound. The host activity is finished either way.
                if(edtSearchKeyword!=null){
                    KeyboardUtil.hideSoftInput(edtSearchKeyword,0);
                }
                mActivity.finish();
            }
        });

        isPrepared = true;
        lazyLoad();

    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);
    }

    /**
     * Returns the field text with surrounding spaces removed, so "  bag" gives "bag". Returns ""
     * once the views are unbound.
     */
    public String getSearchKeyword() {
        if (edtSearchKeyword != null) {
            String keyword = edtSearchKeyword.getText().toString();
            return keyword.trim();
        }
        return "";
    }


    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public Intent getActivityIntent() {
        // Reads the intent of the host activity, so mActivity must be set when the presenter calls
        // this.
        return mActivity.getIntent();
    }

    @Override
    public CleanableEditText getEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchBackView() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconView() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotList(){
        // This and the later getters give the presenter direct access to the containers, tag
        // layouts, clear-history view and word list, so they return null after onDestroyView.
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryList(){
        return linearCategoryList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int index) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getHistoryList() {
        return linearHistoryList;

    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }


    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList(){
        return list_relative_search_word;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Only starts the page statistic. Unlike AllSearchFragment, this page does no clipboard
        // check when shown.
        PageStat.onPageStart(TAG);

    }

    public void setKeyword(String keyword) {
        // The views must be bound here. The keyword fills the edit field and the text view, and
        // the cursor goes after its last character. A model with act 1, using the keyword as both
        // name and description, then goes to doSearch.
        if (keyword != null && !keyword.equals("")&&keyword.length()>0) {

            Goods_Search_Hot_New model = new Goods_Search_Hot_New();
            model.setAct(1);
            model.setName(keyword);
            model.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.doSearch(model);
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all eighteen bound fields after the base teardown, which is why getSearchKeyword
        // and the back button check for null.
        ButterKnife.unbind(this);
    }

}
