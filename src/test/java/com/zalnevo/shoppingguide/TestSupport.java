/*
 * Helpers shared by the Robolectric tests: one starts the stub server on the port named by the
 * app's API base URL, one drives the main looper until a condition holds, and one walks a view
 * tree for the texts a user would see. Tests call startServer before building an activity, so the
 * first requests find a server. They wrap anything that depends on an HTTP answer in waitFor,
 * because those answers run only when the main looper is idled.
 */
package com.zalnevo.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stub server on localhost:8866 and waiting for its answers on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server (fresh data) on the port of the app's api_base_url setting. */
    public static StubServer startServer() {
        // Taking the port from the app's own string resource keeps the server and the app's
        // requests on the same port.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        StubServer server = StubServer.start(Uri.parse(url).getPort());
        // Every test starts with the server answering; tests that need failures set it down
        // themselves after this call.
        server.setDown(false);
        return server;
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time rather than the looper's clock, because the loop really
        // sleeps between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Idling runs every task already posted to the main looper, where the app's answers
            // land; the short sleep gives pending requests time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle after the condition first holds lets follow-up tasks posted by the same
        // answer run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when any ancestor is hidden, so a hidden subtree adds nothing. Texts
        // are gathered depth-first in child order, and empty TextViews are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
