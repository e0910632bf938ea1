/*
 * Exposes the host activity and the search bar widgets (input field, back area, keyword label and
 * right icon) that the whole-web search presenter wires up.
 */
package com.zalnevo.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalnevo.shoppingguide.ui.widget.CleanableEditText;

/**
 * AllSearchFragment implements this and hands itself to AllSearchPresenter.
 */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getEditText();

    LinearLayout getSearchBackView();

    TextView getKeywordTextView();

    LinearLayout getRightIconView();
}
