/*
 * Covers the ddq tab. It shows a failure layout whose button reloads, then a row of timed rounds
 * with the current one selected, and tapping the indicator switches rounds. Closing the screen
 * must also clear the fragment's static view references. The expected rounds and their first goods
 * come from ROUNDS, and the test works out the current round from the device clock.
 */
package com.zalnevo.shoppingguide.page.index.ddq;

import static com.zalnevo.shoppingguide.page.index.nine.IndexNineNewFragmentTest.openTab;
import static com.zalnevo.shoppingguide.page.index.nine.IndexNineNewFragmentTest.shownPageTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    // 各场次及其第一个商品：标题、价格、券、销量
    private static final String[][] ROUNDS = {
            {"08:00", "夏季碎花连衣裙 法式复古收腰长裙", "¥99.00", "券30元", "已售8650"},
            {"10:00", "商务休闲裤男 弹力直筒", "¥89.00", "券30元", "已售4210"},
            {"15:00", "蕾丝吊带背心 内搭打底", "¥9.90", "券10元", "已售30560"},
            {"20:00", "法式方领泡泡袖连衣裙", "¥109.00", "券30元", "已售5120"}};

    /**
     * A round counts as shown when its title, price, coupon and sales texts appear as one
     * consecutive run in the visible page's texts; column 0, the time, is left out.
     */
    private static boolean showsGoods(IndexDdqNewFragment ddq, int round) {
        return Collections.indexOfSubList(shownPageTexts(ddq), Arrays.asList(ROUNDS[round]).subList(1, 5)) >= 0;
    }

    @Test
    public void failsThenReloadsShowsRoundsCurrentFirstAndSwitchesOnTap() {
        StubServer server = TestSupport.startServer();
        server.setDown(true);
        // openTab builds a fresh IndexActivity, so the server is set down before its first
        // request.
        IndexDdqNewFragment ddq = (IndexDdqNewFragment) openTab(R.id.tv_index_tab_ddq, "tab2");
        TestSupport.waitFor(() -> ddq.linearErrorReload.isShown());
        assertFalse(ddq.linearLoading.isShown());
        server.setDown(false);
        ddq.btnErrorReload.performClick();
        // 当前场次：最后一个已开始的，都未开始时为第一个
        int current = 0;
        List<String> indicator = new ArrayList<>();
        // Example: at 12:00 the 08:00 and 10:00 rounds have started, so current ends at 1 and the
        // indicator reads 08:00 已开抢, 10:00 已开抢, 15:00 即将开始, 20:00 即将开始. Before 08:00 nothing has
        // started and current stays 0.
        for (int i = 0; i < ROUNDS.length; i++) {
            // Because isBefore is negated, a round that starts exactly now counts as started.
            boolean started = !LocalTime.now().isBefore(LocalTime.parse(ROUNDS[i][0]));
            current = started ? i : current;
            indicator.addAll(Arrays.asList(ROUNDS[i][0], started ? "已开抢" : "即将开始"));
        }
        // The lambda below cannot capture current, which is reassigned in the loop, so it gets
        // this final copy.
        final int shown = current;
        TestSupport.waitFor(() -> showsGoods(ddq, shown));
        assertEquals(indicator, TestSupport.shownTexts(ddq.recIndicator));
        assertEquals(current, ddq.recIndicator.getSelectedPosition());
        assertFalse(ddq.linearErrorReload.isShown());

        // Round 3 is picked when round 0 is current, and round 0 otherwise, so the tapped round
        // always differs from the current one.
        int other = current == 0 ? 3 : 0;
        ddq.recIndicator.findViewHolderForAdapterPosition(other).itemView.performClick();
        TestSupport.waitFor(() -> showsGoods(ddq, other));
        assertEquals(other, ddq.viewpager.getCurrentItem());
    }

    @Test
    public void closedScreenLeavesNoViewsBehind() {
        TestSupport.startServer();
        // The screen is set up and destroyed at once; every static getter must then return null,
        // so no view outlives the screen.
        Robolectric.buildActivity(IndexActivity.class).setup().destroy();
        assertNull(IndexDdqNewFragment.getFloatBtn());
        assertNull(IndexDdqNewFragment.getFloatBtnNumTotal());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getCoordinatorLayout());
    }
}
