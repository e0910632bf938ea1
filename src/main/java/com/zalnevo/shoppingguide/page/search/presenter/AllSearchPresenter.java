/*
 * Drives the whole-web search tab through AllSearchView. initSearch binds the keyboard search key
 * and the right icon to one handler that rejects empty input and otherwise wraps the trimmed text
 * in a Goods_Search_Hot_New model. doSearch then hides the keyboard and opens SearchResultActivity
 * with all set to 1. The static helpers model and bindSearch are package-visible and
 * DtkSearchPresenterImpl uses them too, so changing them changes both tabs.
 */
package com.zalnevo.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.model.db.Goods_Search_Hot_New;

import com.zalnevo.shoppingguide.page.search.AllSearchView;
import com.zalnevo.shoppingguide.page.search.SearchResultActivity;
import com.zalnevo.shoppingguide.util.common.KeyboardUtil;

/**
 * 全网搜索：结果带all=1
 */
public class AllSearchPresenter implements SearchPresenter {

    private AllSearchView view;

    public AllSearchPresenter(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearch() {
        bindSearch(view.getEditText(), view.getRightIconView(), new Runnable() {
            @Override
            public void run() {
                // The text is read again here rather than passed in; bindSearch has already
                // checked that it is not empty after trimming.
                doSearch(model(view.getEditText().getText().toString().trim()));
            }
        });
    }

    @Override
    public void doSearch(Goods_Search_Hot_New model) {
        KeyboardUtil.hideSoftInput(view.getEditText(), 0);
        SearchResultActivity.start(view.getHostActivity(), model.getName(), 1);
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New model) {
        // Clipboard keywords take the same path as typed ones.
        doSearch(model);
    }

    /**
     * Builds a search model with act 1 and the keyword as both name and describe; the doSearch
     * methods shown read only the name.
     */
    static Goods_Search_Hot_New model(String keyword) {
        Goods_Search_Hot_New model = new Goods_Search_Hot_New();
        model.setAct(1);
        model.setName(keyword);
        model.setDescribe(keyword);
        return model;
    }

    // 键盘的搜索键和右侧搜索图标：输入为空时提示，否则运行search
    static void bindSearch(final EditText edt, View icon, final Runnable search) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon fakes a search-key press, so both entry points share the empty check
                // below.
                edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the field keeps its default handling for
                // them.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (edt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(edt.getContext(), R.string.search_keyword_empty, Toast.LENGTH_SHORT).show();
                } else {
                    search.run();
                }
                // Returning true consumes the search action even when the input was empty.
                return true;
            }
        });
    }
}
