/*
 * Exposes everything the in-site search presenter needs: the host activity and intent, the search
 * bar widgets, the hot, category and history blocks with their tag layouts, the clear-history
 * button and the suggestion overlay with its list.
 */
package com.zalnevo.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalnevo.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * DtkSearchFragment implements this and hands itself to DtkSearchPresenterImpl.
 */
public interface DtkSearchView {

    Activity getHostActivity();

    Intent getActivityIntent();

    CleanableEditText getEditText();

    LinearLayout getSearchBackView();

    TextView getKeywordTextView();

    LinearLayout getRightIconView();

    /**
     * Each of these blocks is hidden whenever its matching tag layout is given no words.
     */
    LinearLayout getHotList();

    LinearLayout getCategoryList();

    LinearLayout getHistoryList();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();
}
