/*
 * Walks the home page's goods lists: the pick page's first load and a category page's loading
 * state. It then checks paging from 20 to 25 items, the float button's total and back-to-top
 * action, sort order, pull refresh and the error reload. openCategory taps a tab in the category
 * strip and fetches the ViewPager page at the same position through IndexHomeTest.page. The server
 * is set down only once, to make the men's page fail.
 */
package com.zalnevo.shoppingguide.page.index.home;

import static com.zalnevo.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zalnevo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    private IndexActivity activity;

    private static String title(RecyclerView list, int position) {
        return ((GoodsListAdapter) list.getAdapter()).getItem(position).getTitle();
    }

    private HomeCategoryFragment openCategory(int position) {
        ((CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab)).getTabView(position).performClick();
        return (HomeCategoryFragment) IndexHomeTest.page(activity, position);
    }

    @Test
    public void listsSortPageFloatButtonAndReload() {
        StubServer server = TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waiting until the page at position 6 has been added keeps later lookups by position from
        // returning null.
        waitFor(() -> IndexHomeTest.page(activity, 6) != null);
        RecyclerView pick = ((HomePickFragment) IndexHomeTest.page(activity, 0)).getRecyclerView();
        waitFor(() -> pick.getAdapter() != null && pick.getAdapter().getItemCount() == 12);
        assertEquals("手撕面包 早餐整箱 1kg", title(pick, 0));

        HomeCategoryFragment women = openCategory(1);
        assertTrue(women.getLoadingView().isShown());
        RecyclerView list = women.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("夏季碎花连衣裙 法式复古收腰长裙", title(list, 0));

        // Scrolling to the last of the first 20 items loads the next page, bringing the total to
        // 25.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        assertTrue(floatBtn.isShown());
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText());
        list.smoothScrollToPosition(24);
        // settle advances the looper two seconds so the smooth scroll and any delayed show or hide
        // can finish.
        IndexHomeTest.settle();
        assertTrue(activity.findViewById(R.id.linear_float_btn_to_top).isShown());
        // a page loading in the background leaves the shown page's float button alone
        HomeCategoryFragment beauty = openCategory(4);
        // Position 4 was opened just above and is left loading off screen by switching back to 1.
        // Its four-item answer must not change the float button or page 1's total of 25.
        openCategory(1);
        waitFor(() -> beauty.getRecyclerView().getAdapter().getItemCount() == 4);
        IndexHomeTest.settle();
        assertTrue(floatBtn.isShown());
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText());
        // Tapping the float button scrolls back to the top, after which the button hides and the
        // first visible item is 0.
        floatBtn.performClick();
        IndexHomeTest.settle();
        assertFalse(floatBtn.isShown());
        assertEquals(0, women.getGridLayoutManager().findFirstVisibleItemPosition());

        ((ViewGroup) women.getOrderByView()).getChildAt(1).performClick();
        // The list was reordered by tapping the order-by view's second child; the first title
        // changing to 防晒冰袖 2双装 shows the new order has loaded.
        waitFor(() -> title(list, 0).equals("防晒冰袖 2双装"));
        women.getSwipeToLoadLayout().setRefreshing(true);
        waitFor(() -> !women.getSwipeToLoadLayout().isRefreshing());

        // The server is set down before position 2 opens, so that page's first request fails and
        // shows its error layout.
        server.setDown(true);
        HomeCategoryFragment men = openCategory(2);
        waitFor(() -> men.getErrorReloadLayout().isShown());
        server.setDown(false);
        men.getErrorReloadButton().performClick();
        waitFor(() -> men.getRecyclerView().getAdapter().getItemCount() == 4);
        assertFalse(men.getErrorReloadLayout().isShown());
        assertEquals("男士纯棉短袖T恤 圆领打底", title(men.getRecyclerView(), 0));
    }
}
