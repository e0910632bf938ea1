/*
 * Robolectric test of the login screen. A blank name is refused with a toast and nothing is saved.
 * A name with surrounding spaces is trimmed, signed in and stored with its token before the
 * activity finishes.
 */
package com.zalnevo.shoppingguide.page.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Test
    public void emptyNameRefusedNameSignsIn() {
        TestSupport.startServer();
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.edit_login_name);
        name.setText("  ");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing() || LoginStateChecker.isLoggedIn(activity));

        name.setText(" alice ");
        activity.findViewById(R.id.btn_login).performClick();
        // The activity finishes only after the login reply, so the test waits for that before it
        // reads the saved name and token.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("alice", LoginStateChecker.getUserName(activity));
        assertEquals("alice-token-1", LoginStateChecker.getToken(activity));
    }
}
