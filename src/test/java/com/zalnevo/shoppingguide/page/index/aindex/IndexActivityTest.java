package com.zalnevo.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertTrue;

import com.zalnevo.shoppingguide.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsOnHomePage() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(TestSupport.shownTexts(activity.getWindow().getDecorView()).contains("精选"));
    }
}
