/*
 * Tests the favorites tab (tag tab4). Signed out, it shows a prompt with a sign-in link; signed
 * in, the list appears once the login is saved. Manage mode offers select-all, select-invalid and
 * delete, and there is an error layout and pull refresh. open saves the alice login when asked,
 * builds IndexActivity, taps the collect tab and keeps that tab's view in page, which shows, find
 * and text all read from. A login saved after the page opened is picked up by pausing and resuming
 * the activity.
 */
package com.zalnevo.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.page.personal.login.UserLoginActivity;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;
import com.zalnevo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    /**
     * Title of an item that stays in the list after invalid items are deleted; seeing it means the
     * list has loaded.
     */
    private static final String NEWEST = "一次性洗脸巾 棉柔巾 3卷";
    private ActivityController<IndexActivity> controller;
    private View page;

    /**
     * Saving the login before setup means the tab starts signed in.
     */
    private void open(boolean alice) {
        if (alice) {
            LoginStateChecker.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice-token-1");
        }
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_index_tab_collect).performClick();
        page = controller.get().getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private boolean shows(String text) {
        return TestSupport.shownTexts(page).contains(text);
    }

    private View find(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void loggedOutPromptLeadsToSignInThenListShows() {
        TestSupport.startServer();
        open(false);
        assertTrue(find(R.id.linear_not_login).isShown());
        shadowOf(controller.get()).getNextStartedActivity(); // the page's one-time redirect
        // The button's own start must be the one that opens UserLoginActivity.
        find(R.id.btn_to_login).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        // signed in there (UserLoginActivityTest), back on this page
        LoginStateChecker.saveLogin(controller.get(), "alice", "alice-token-1");
        // Pausing and resuming is how the page notices the saved login and loads the list.
        controller.pause().resume();
        TestSupport.waitFor(() -> shows(NEWEST));
        assertFalse(find(R.id.linear_not_login).isShown());
    }

    @Test
    public void manageSelectsInvalidAndDeletesThem() {
        TestSupport.startServer();
        open(true);
        TestSupport.waitFor(() -> shows(NEWEST));
        // Two of the five items are marked 已失效, so the all and invalid counters must read 5 and 2.
        assertEquals(2, Collections.frequency(TestSupport.shownTexts(page), "已失效"));
        assertEquals("5", text(R.id.tv_collect_all_num));
        assertEquals("2", text(R.id.tv_collect_invalid_num));

        find(R.id.linear_collect_manage).performClick();
        TestSupport.waitFor(() -> shows("删除"));
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertTrue(((RecyclerView) find(R.id.swipe_target)).getChildAt(0).findViewById(R.id.checkbox_collect_item).isShown());
        // Deleting with nothing selected only raises a toast.
        find(R.id.linear_collect_delete).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        // all, then invalid: only the invalid ones stay selected
        find(R.id.checkbox_collect_all).performClick();
        find(R.id.checkbox_collect_invalid).performClick();
        // Choosing invalid after all clears the all box and leaves the two invalid items selected.
        // Deleting them takes the total from 5 to 3.
        assertFalse(((CheckBox) find(R.id.checkbox_collect_all)).isChecked());
        find(R.id.linear_collect_delete).performClick();
        TestSupport.waitFor(() -> "3".equals(text(R.id.tv_collect_all_num)));
        assertTrue(shows(NEWEST) && !shows("已失效"));

        // signed out, only the prompt stays
        LoginStateChecker.logout(controller.get());
        // After logout, only the prompt may stay: the manage controls and the list's base layout
        // must be hidden too.
        controller.pause().resume();
        assertTrue(find(R.id.linear_not_login).isShown());
        assertFalse(shows("删除") || shows("完成") || find(R.id.linear_all_base).isShown());
    }

    @Test
    public void failureShowsErrorWhoseButtonReloads() {
        StubServer server = TestSupport.startServer();
        server.setDown(true);
        open(true);
        TestSupport.waitFor(find(R.id.linear_error_reload)::isShown);
        server.setDown(false);
        find(R.id.btn_error_reload).performClick();
        // The reload button shows the loading layout before the answer arrives; once the list
        // shows, both loading and error must be gone.
        assertTrue(find(R.id.linear_loading).isShown());
        TestSupport.waitFor(() -> shows(NEWEST));
        assertFalse(find(R.id.linear_error_reload).isShown() || find(R.id.linear_loading).isShown());

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(R.id.swipeToLoadLayout);
        // Setting refreshing by hand starts a reload, and the layout must stop refreshing when the
        // answer arrives.
        swipe.setRefreshing(true);
        TestSupport.waitFor(() -> !swipe.isRefreshing());
    }
}
