package com.zalnevo.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsOnHomePageWithCategoryTabs() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        TestSupport.waitFor(() -> tabs.getTabCount() == 7);
        assertEquals("[女装, 男装, 美食, 美妆, 居家, 数码]", TestSupport.shownTexts(tabs).toString());
    }
}
