/*
 * Checks the editor tab's WebView page. It must load the server's editor.html with JavaScript on
 * and show a progress bar only while loading. Link taps stay inside the same WebView, and an error
 * swaps in a layout whose button reloads. Each pull on the swipe layout reloads once. Robolectric
 * loads no real pages, so the ShadowWebView callbacks are driven by hand. The second test builds
 * two activities to check that pausing the first pauses its own WebView.
 */
package com.zalnevo.shoppingguide.page.index.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class IndexEditorSayTest {

    @Test
    public void editorTabLoadsServerPage() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_editor).performClick();
        View page = activity.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        WebView web = page.findViewById(R.id.swipe_target);
        ShadowWebView shadow = shadowOf(web);
        // ApiClient.url builds the address the page should request, so the base URL is not
        // repeated here.
        String url = ApiClient.url(activity, "page/editor.html");
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        View progress = page.findViewById(R.id.progress_webview_editor_say);
        // At 40 percent the bar must be shown; at 100 it must be gone.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(progress.isShown());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(progress.isShown());

        // A true result means the client handled the URL itself, and the last loaded URL shows it
        // loaded the link into this same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, url + "?a=1"));
        assertEquals(url + "?a=1", shadow.getLastLoadedUrl());

        View error = page.findViewById(R.id.linear_error_reload);
        // An error reported for the page's own URL must switch to the error layout.
        shadow.getWebViewClient().onReceivedError(web, -6, "refused", url);
        assertTrue(error.isShown());
        page.findViewById(R.id.btn_error_reload).performClick();
        assertFalse(error.isShown());
        // The button calls reload once, so the count is 1 before the pull below.
        assertEquals(1, shadow.getReloadInvocations());

        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // one pull, held past the threshold over several moves, reloads once
        int y = 0;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
            y += 400;
        }
        assertEquals(2, shadow.getReloadInvocations());
        // After that reload the layout must leave its refreshing state by itself.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void pausedScreenPausesItsOwnWebView() {
        TestSupport.startServer();
        ActivityController<IndexActivity> first = Robolectric.buildActivity(IndexActivity.class).setup();
        first.get().findViewById(R.id.tv_index_tab_editor).performClick();
        // A second activity with its own pages is built, yet pausing the first must still reach
        // the first one's WebView.
        Robolectric.buildActivity(IndexActivity.class).setup();
        first.pause();
        View page = first.get().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.swipe_target)).wasOnPauseCalled());
    }
}
