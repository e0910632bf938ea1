/*
 * Robolectric tests for the personal tab of IndexActivity. Each test opens the activity, clicks
 * the personal tab, and then works on the view of the fragment tagged "tab5", clicking rows and
 * checking the intents they start. The helpers share the controller, activity and page fields, so
 * open() must run first in every test. tap() clicks a view and also consumes the next started
 * intent, which keeps each check tied to the click just made. After login state changes, the tests
 * pause and resume the activity, and they wait for slow text with TestSupport.waitFor instead of
 * asserting at once.
 */
package com.zalnevo.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.page.personal.setting.UserSettingActivity;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalTest {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View page;

    private void open() {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        page = activity.getSupportFragmentManager().findFragmentByTag("tab5").getView();
        // Drops the intent started when the tab opens, so the first tap() in a test returns the
        // intent of its own click and not this one.
        shadowOf(activity).getNextStartedActivity(); // 登录跳转
    }

    /**
     * Robolectric returns null when the click starts nothing, so opened() throws a
     * NullPointerException for such a row.
     */
    private Intent tap(int id) {
        page.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String opened(int id) {
        return tap(id).getComponent().getClassName();
    }

    /**
     * isShown() is false when the view or any ancestor is not visible, so this also fails while
     * the whole fragment page is hidden.
     */
    private boolean shows(int id) {
        return page.findViewById(id).isShown();
    }

    /**
     * Compares against the resolved string resource and keeps polling until it matches, because
     * the text changes some time after the click.
     */
    private void waitText(int id, int res) {
        TestSupport.waitFor(() -> activity.getString(res).equals(((TextView) page.findViewById(id)).getText().toString()));
    }

    @Test
    public void loginStateSavingAndLogout() {
        open();
        assertTrue(shows(R.id.tv_personal_login_register));
        assertTrue(opened(R.id.tv_personal_login_register).endsWith("UserLoginActivity"));

        // Saves the login directly instead of going through the login screen. The pause and resume
        // that follows runs the page through onResume with the saved state, and "alice" and
        // "53.00" are awaited rather than read at once.
        LoginStateChecker.saveLogin(activity, "alice", "alice-token-1");
        controller.pause().resume();
        TestSupport.waitFor(() -> TestSupport.shownTexts(page).containsAll(Arrays.asList("alice", "53.00")));

        Intent setting = tap(R.id.linear_personal_to_setting);
        assertEquals(UserSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The setting activity is built from the very intent the row sent. Clicking its logout
        // button should bring back the login link and hide the saving block once the index page
        // resumes.
        Robolectric.buildActivity(UserSettingActivity.class, setting).setup().get()
                .findViewById(R.id.btn_user_setting_logout).performClick();
        controller.pause().resume();
        assertTrue(shows(R.id.tv_personal_login_register));
        assertFalse(shows(R.id.linear_personal_save_money_base));
    }

    @Test
    public void rowsOpenTheirPages() {
        open();
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        // Parallel to rows: row i must send ACTION_VIEW with ApiClient.url(activity, "page/" +
        // pages[i] + ".html"). For example, the fifth row, linear_to_my_car, opens page/cart.html.
        String[] pages = {"suggestion", "service", "about", "help", "cart", "orders"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(rows[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(ApiClient.url(activity, "page/" + pages[i] + ".html"), intent.getDataString());
        }
        assertTrue(opened(R.id.linear_personal_foot).endsWith("BrowseGoodsActivity"));
        // The share row starts an intent that wraps the send intent under EXTRA_INTENT, as a
        // chooser does. Its text must be the fixed title, one space, and the download page URL.
        Intent send = tap(R.id.linear_personal_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("省钱导购 " + ApiClient.url(activity, "page/download.html"), send.getStringExtra(Intent.EXTRA_TEXT));

        View title = page.findViewById(R.id.linear_personal_title_base);
        View scroll = page.findViewById(R.id.scroll_personal);
        // Waits for layout so that the scroll offsets below take effect.
        TestSupport.waitFor(() -> scroll.getHeight() > 0);
        scroll.scrollTo(0, 100);
        // The title background follows the scroll offset. At y=100 it must equal the color
        // literal, and back at y=0 its color must be 0, which is fully transparent.
        assertEquals(0xFFFF4A4A, ((ColorDrawable) title.getBackground()).getColor());
        scroll.scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) title.getBackground()).getColor());

        // The favorite row starts no activity. Instead it switches the index to the fragment
        // tagged "tab4", which is checked through the fragment manager.
        tap(R.id.linear_personal_favorite);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab4").isVisible());
    }

    @Test
    public void updateRowsCheckVersionAndDownload() {
        open();
        // Before any tap, the old-version row shows "1.0.0". Tapping it must make the
        // newer-version row appear, with "1.1.0" and its release note.
        assertTrue(TestSupport.shownTexts(page.findViewById(R.id.linear_personal_update_old)).contains("1.0.0"));
        tap(R.id.linear_personal_update_old);
        TestSupport.waitFor(() -> shows(R.id.linear_personal_update_pro));
        assertTrue(TestSupport.shownTexts(page).containsAll(Arrays.asList("1.1.0", "1.1.0 新增9块9包邮专区，修复已知问题")));

        tap(R.id.linear_personal_update_pro);
        waitText(R.id.tv_personal_app_update_download_status, R.string.personal_download_done);
        // The download must leave app-update.apk in the cache dir at exactly 30 bytes, and the
        // download status row must be shown.
        assertTrue(shows(R.id.linear_download_status) && new File(activity.getCacheDir(), "app-update.apk").length() == 30);

        // Raises the installed versionCode in Robolectric's package manager to 2. Tapping the same
        // row again is then expected to show the up-to-date text instead of starting a download.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        tap(R.id.linear_personal_update_pro);
        waitText(R.id.tv_personal_version_name_remind_pro, R.string.personal_update_latest);
    }
}
