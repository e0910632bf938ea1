/*
 * Shows a search page driven by AllSearchPresenter and offers to search text the user has copied.
 * The fragment inflates its layout and binds its views, then passes the keyword field, keyword
 * text, its container and the right icon to the presenter through the view getters. lazyLoad
 * starts the presenter's search setup once the views are prepared and the fragment is visible.
 * When the page is shown, clipboard text not seen before brings up a confirm dialog, and that text
 * is saved so it is offered only once. Page statistics start when the page is shown and end when
 * it is hidden.
 */
package com.zalnevo.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.cache.keyword.SearchKeywordStore;
import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zalnevo.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.zalnevo.shoppingguide.page.search.presenter.SearchPresenter;
import com.zalnevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.zalnevo.shoppingguide.ui.widget.CleanableEditText;
import com.zalnevo.shoppingguide.ui.widget.dialog.common.DialogBuilder;
import com.zalnevo.shoppingguide.util.common.ClipboardKeywordUtil;
import com.zalnevo.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.core.PageStat;

/**
 * 搜索 - 全网搜索
 */
public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {

    private static String TAG = AllSearchFragment.class.getSimpleName();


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

    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * True from onVisible until onInvisible. onResume checks the clipboard only while this is set,
     * so resuming while the page is hidden shows no dialog.
     */
    private boolean resumed=false;

    private SearchPresenter presenter;

    /**
     * The tag is stored in the arguments under "category_tag". Nothing in this class reads it
     * back.
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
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
        if(resumed) {
            checkClipboardKeyword();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // wasVisible is inherited. The page statistic is ended only when the page had been shown,
        // so a fragment hidden before it ever appeared records no end.
        if (wasVisible) {
            PageStat.onPageEnd();
        }
        resumed=false;

    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. initView sets isPrepared and then calls this method, so the
        // presenter is never started before the bound views exist. There is no once-only guard, so
        // every call with both flags true runs initSearch again.
        if (isFragmentVisible && isPrepared) {
            presenter.initSearch();
        }
    }

    @Override
    protected void initView() {

        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are null after unbind, so the keyboard is hidden only while the field
                // is still bound. The host activity is finished either way.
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
        presenter = new AllSearchPresenter(this);
    }

    /**
     * Returns the field text with surrounding spaces removed, so "  shoes " gives "shoes". Returns
     * "" once the views are unbound.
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
        return linearRightIconSearchAll;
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
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public void onLoadMore() {

    }

    // 剪贴板中有新的关键词时提示搜索，并记下该关键词
    private void checkClipboardKeyword() {
        String storedKeyword= SearchKeywordStore.getSavedKeyword();
        String clipboardKeyword= ClipboardKeywordUtil.getClipboardText();
        // Text counts as new when it is non-null, non-empty and differs from the saved keyword.
        // For example, with "bag" saved, copying "shoes" shows the dialog and saves "shoes"; the
        // next check finds the two equal and stays quiet. The text is saved whatever the user
        // answers.
        if(!storedKeyword.equals(clipboardKeyword)&&clipboardKeyword!=null&&!clipboardKeyword.equals("")){
            showSaveKeywordDialog(clipboardKeyword);
            SearchKeywordStore.saveKeyword(clipboardKeyword);
        }
    }


    public void setKeyword(String keyword) {
        // The views must be bound here. The keyword fills both the edit field and the text view,
        // and the cursor is placed after its last character. A model with act 1, using the keyword
        // as both name and description, then goes to doSearch.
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
    public void onVisible() {
        super.onVisible();
        // The clipboard is checked on every showing. Setting resumed afterwards lets later
        // onResume calls repeat the check while the page stays shown.
        checkClipboardKeyword();
        resumed=true;
        PageStat.onPageStart(TAG);

    }

    private void showSaveKeywordDialog(final String keyword) {
        // The dialog is built only while a host activity is set. The positive button dismisses the
        // dialog and sends a model for the copied text (act 1, the text as name and description)
        // to searchClipboardKeyword, if a presenter exists. The negative button only dismisses the
        // dialog.
        if (mActivity != null) {
            String content = "" + keyword + "";
            SpannableString styledText = new SpannableString(content);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, content.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final DialogBuilder builder = new DialogBuilder(mActivity);
            builder.setMessage(styledText);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    Goods_Search_Hot_New model = new Goods_Search_Hot_New();
                    model.setAct(1);
                    model.setName(keyword);
                    model.setDescribe(keyword);

                    if (presenter != null) {
                        presenter.searchClipboardKeyword(model);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();

        }

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown, which is why getSearchKeyword and the
        // back button check for null.
        ButterKnife.unbind(this);
    }

}
