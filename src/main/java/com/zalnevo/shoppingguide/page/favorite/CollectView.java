/*
 * Getters exposing the widgets of the favorites screen: the "all" and "invalid" selection bars
 * with their counters, the delete bar, the list and its pull-to-refresh container, the manage
 * toggle, and the login, loading and error panels. CollectPresenterImpl drives the screen only
 * through these getters, and through getHostActivity for its Context. Listeners are attached once,
 * so each getter must keep returning the same live view for as long as the presenter runs.
 */
package com.zalnevo.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * IndexCollectFragment implements this and hands itself to CollectPresenterImpl.
 */
public interface CollectView {

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCheckboxLayout();

    CheckBox getCheckboxCollectAll();

    TextView getCollectAllRemind();

    TextView getCollectAllBracketLeft();

    TextView getCollectAllNumText();

    TextView getCollectAllBracketRight();

    LinearLayout getCollectDeleteLayout();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getCollectManageLayout();

    LinearLayout getErrorReloadLayout();

    TextView getCollectManageText();

    Button getErrorReloadButton();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getCheckboxCollectInvalid();

    LinearLayout getNotLoginLayout();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeft();

    TextView getInvalidNumText();

    TextView getInvalidBracketRight();

    TextView getLoadingMessageText();

    LinearLayout getLoadingLayout();

    Activity getHostActivity();
}
