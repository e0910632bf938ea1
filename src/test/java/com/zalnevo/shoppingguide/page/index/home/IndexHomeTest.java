/*
 * Checks the home fragment (tag tab0). A cid extra must wait for the categories through a failed
 * load and a reload, and the pick page has its own error layout. The today pop grid picks a
 * category, and the page offers search, footprint and a draggable float ad. The helpers are shared
 * with GoodsListTest: home finds the fragment, and page finds a ViewPager child by the
 * FragmentPagerAdapter tag form android:switcher:viewId:position. settle runs two seconds of
 * looper time.
 */
package com.zalnevo.shoppingguide.page.index.home;

import static com.zalnevo.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zalnevo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {

    static void settle() {
        // idleFor advances the looper's clock, running posted and delayed tasks due within two
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static IndexHomeFragment home(IndexActivity activity) {
        return (IndexHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    static Object page(IndexActivity activity, int position) {
        // Returns null until the adapter has created the page at that position.
        return home(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    @Test
    public void pushWaitsForCategoriesThroughReloadThenPopPicksOne() {
        StubServer server = TestSupport.startServer();
        server.setDown(true);
        // cid 3 arrives before any category is known, so the selection must wait for the category
        // list and land on 美食.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_CID, "3")).setup().get();
        View error = home(activity).getErrorReloadLayout();
        // 精选 loads beside the categories: both fail before the server comes back
        waitFor(() -> error.isShown() && page(activity, 0) != null
                && ((HomePickFragment) page(activity, 0)).getErrorReloadLayout().getVisibility() == View.VISIBLE);
        server.setDown(false);
        // Only the home fragment's reload is pressed here; the pick page stays in its own error
        // state until its own button is used.
        error.findViewById(R.id.btn_error_reload).performClick();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        waitFor(() -> tabs.getTabCount() == 7);
        assertFalse(error.isShown());
        assertEquals("美食", tabs.getTabView(tabs.getCurrentTab()).getText());
        // 精选's own error layout reloads it
        HomePickFragment pick = (HomePickFragment) page(activity, 0);
        assertEquals(View.VISIBLE, pick.getErrorReloadLayout().getVisibility());
        pick.getErrorReloadLayout().findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pick.getRecyclerView().getAdapter() != null && pick.getRecyclerView().getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, pick.getErrorReloadLayout().getVisibility());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertTrue(pop.isShown());
        // The grid holds seven entries, as many as the tabs in the strip.
        assertEquals(7, grid.getCount());
        // The item at position 2 must select the 男装 tab and close the pop.
        grid.performItemClick(null, 2, 2);
        settle();
        assertEquals("男装", tabs.getTabView(tabs.getCurrentTab()).getText());
        assertFalse(pop.isShown());
    }

    @Test
    public void searchFootprintAndFloatAd() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        View floatView = activity.findViewById(R.id.drag_float_view_index_ad);
        // The ad shows only after its data arrives; its text is looked up from the root view.
        waitFor(() -> floatView.isShown());
        assertTrue(TestSupport.shownTexts(floatView.getRootView()).contains("连衣裙"));
        activity.findViewById(R.id.linear_title_search_bac).performClick();
        assertTrue(shadow.getNextStartedActivity().toUri(0).contains("search.SearchActivity"));
        activity.findViewById(R.id.linear_title_foot).performClick();
        assertTrue(shadow.getNextStartedActivity().toUri(0).contains("footprint.BrowseGoodsActivity"));

        // Settling first runs any delayed work before the drag starts.
        settle();
        // Each row holds an action and a coordinate used for both x and y: down at 20, moves at 0
        // and -80, up at -80. The finger travels 100 pixels left, so translationX ends at -100.
        for (int[] e : new int[][]{{0, 20}, {2, 0}, {2, -80}, {1, -80}}) {
            floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[1], 0));
        }
        assertEquals(-100f, floatView.getTranslationX(), 0.1f);
        activity.findViewById(R.id.image_float_index_ad).performClick();
        assertTrue(shadow.getNextStartedActivity().toUri(0).contains("page/activity.html"));
        // Closing hides the ad; the refresh below must show it again.
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(floatView.isShown());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        HomePickFragment pick = (HomePickFragment) page(activity, 0);
        // Refreshing the pick page must show the float ad again and also close the today pop
        // opened just above.
        pick.getSwipeToLoadLayout().setRefreshing(true);
        waitFor(() -> floatView.isShown() && !pick.getSwipeToLoadLayout().isRefreshing());
        settle();
        assertFalse(activity.findViewById(R.id.layout_today_pop).isShown());
    }
}
