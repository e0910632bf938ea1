/*
 * Robolectric tests of the search screen's two tabs, DtkSearchFragment (site) and
 * AllSearchFragment (whole web). Each test builds SearchActivity, finds the tab's view through
 * page(), and checks every way to search (typed text, suggestion row, hot or category tag,
 * keyboard action) by the SearchResultActivity intent it starts, read with started(). started()
 * consumes the next started intent, so every click that should search must be followed by exactly
 * one started() call. Refused searches go through assertRefused(), which expects no intent at all.
 * The second test also balances PageStat log lines and builds the result activity from the
 * captured intent.
 */
package com.zalnevo.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.data.cache.FootprintStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Returns the view of the first attached fragment that is an instance of type, or null. With
     * null, the later findViewById calls throw.
     */
    private static View page(SearchActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static List<String> texts(View root, int id) {
        return TestSupport.shownTexts(root.findViewById(id));
    }

    // 打开搜索结果的Intent，检查关键词和all
    private static Intent started(SearchActivity activity, String keyword, int all) {
        // The "all" extra defaults to -1 when it is missing, so an intent without it fails even
        // when 0 is expected.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keyword, intent.getStringExtra("keyword"));
        assertEquals(all, intent.getIntExtra("all", -1));
        return intent;
    }

    private static void assertRefused(SearchActivity activity, View root, int iconId) {
        root.findViewById(iconId).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static long pageStats(String event) {
        // PageStat logs "onPageStart " plus the page name, or just "onPageEnd", so a prefix match
        // counts each kind of call.
        return ShadowLog.getLogsForTag("PageStat").stream().filter(log -> log.msg.startsWith(event)).count();
    }

    @Test
    public void siteTabShowsTagsSuggestionsAndHistory() {
        TestSupport.startServer();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final View root = page(activity, DtkSearchFragment.class);
        // Waits until the tags have loaded, six category tags and eight hot words. Nothing has
        // been searched yet, so the history list must still be hidden.
        TestSupport.waitFor(() -> texts(root, R.id.flowlayout_search_category).size() == 6
                && texts(root, R.id.flowlayout_search_hot).size() == 8);
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("站内", "全网")));
        assertEquals("女装", texts(root, R.id.flowlayout_search_category).get(0));
        assertEquals(View.GONE, root.findViewById(R.id.linear_history_list).getVisibility());

        EditText edt = (EditText) root.findViewById(R.id.edt_search_keyword);
        edt.setText("连衣裙");
        final View words = root.findViewById(R.id.layout_search_word_relative);
        // The suggestion list appears some time after typing, so it is awaited before its three
        // rows are counted.
        TestSupport.waitFor(() -> words.getVisibility() == View.VISIBLE);
        ListView list = (ListView) root.findViewById(R.id.list_relative_search_word);
        assertEquals(3, list.getAdapter().getCount());
        root.findViewById(R.id.linear_right_icon_search).performClick();
        started(activity, "连衣裙", 0);
        // Clicking suggestion row 0 searches that row's full title, not the typed text.
        list.performItemClick(null, 0, 0);
        started(activity, "夏季碎花连衣裙 法式复古收腰长裙", 0);
        ((ViewGroup) root.findViewById(R.id.flowlayout_search_hot)).getChildAt(1).performClick();
        started(activity, "T恤", 0);
        // The keyboard search action uses the text still in the box, so "连衣裙" is searched a second
        // time.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        started(activity, "连衣裙", 0);
        // History is newest first with no duplicates. The searches ran as 连衣裙, the title, T恤, 连衣裙,
        // so the repeat moved 连衣裙 to the front instead of adding a copy.
        assertEquals(Arrays.asList("连衣裙", "T恤", "夏季碎花连衣裙 法式复古收腰长裙"), texts(root, R.id.flowlayout_search_history));

        // 清除按钮清空输入，联想词隐藏；空关键词不搜索
        edt.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, edt.getWidth() - edt.getPaddingRight() - 1, 5, 0));
        assertEquals("", edt.getText().toString());
        assertEquals(View.GONE, words.getVisibility());
        assertRefused(activity, root, R.id.linear_right_icon_search);

        // Clearing must both hide the history list and empty the stored history read back through
        // SearchHistoryStore.
        root.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.linear_history_list).getVisibility());
        assertTrue(SearchHistoryStore.getAll(activity).isEmpty());

        // 分类标签：结果是该分类的商品
        ((ViewGroup) root.findViewById(R.id.flowlayout_search_category)).getChildAt(3).performClick();
        // Category tag 3 searches its name "美妆" as a plain keyword with all=0. The result activity
        // built from that intent must then reach four items.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, started(activity, "美妆", 0)).setup().get();
        final RecyclerView recycler = (RecyclerView) result.findViewById(R.id.recycler_search_result);
        TestSupport.waitFor(() -> recycler.getAdapter().getItemCount() == 4);
    }

    @Test
    public void networkTabSearchShowsGoodsThatOpen() {
        TestSupport.startServer();
        // Tab 1 in the starting intent selects AllSearchFragment, whose searches carry all=1.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("tab", 1)).setup();
        SearchActivity activity = controller.get();
        View root = page(activity, AllSearchFragment.class);
        // This tab has its own search icon id, so the empty-keyword refusal is checked on it
        // before any text is typed.
        assertRefused(activity, root, R.id.linear_right_icon_search_all);
        EditText edt = (EditText) root.findViewById(R.id.edt_search_keyword);
        edt.setText("连衣裙");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = started(activity, "连衣裙", 1);
        controller.pause(); // the result list comes on top: every page start has its end
        // Start and end counts must be equal: two starts need two ends, so a page started without
        // being ended fails here.
        assertEquals(pageStats("onPageStart"), pageStats("onPageEnd"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        final RecyclerView recycler = (RecyclerView) result.findViewById(R.id.recycler_search_result);
        // Waits for both the adapter count and laid-out children, because getChildAt(0) below
        // needs a bound row.
        TestSupport.waitFor(() -> recycler.getAdapter().getItemCount() == 4 && recycler.getChildCount() > 0);
        assertTrue(TestSupport.shownTexts(recycler).contains("夏季碎花连衣裙 法式复古收腰长裙"));
        recycler.getChildAt(0).performClick();
        // Tapping a result stores goods 1001 at index 0 of the footprints and then sends an
        // ACTION_VIEW intent.
        assertEquals("1001", FootprintStore.getAll(result).get(0).getId());
        assertEquals(Intent.ACTION_VIEW, shadowOf(result).getNextStartedActivity().getAction());
    }
}
