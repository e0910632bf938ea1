/*
 * Checks that tapping goods on the home pick list records a browsing footprint, which
 * BrowseGoodsActivity later shows. Each of three taps must open the tapped item's coupon link. The
 * footprint page must then list two entries, because a repeated tap adds no second entry.
 */
package com.zalnevo.shoppingguide.page.footprint;

import static com.zalnevo.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.TestSupport;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsActivityTest {

    @Test
    public void listsTappedGoodsNewestFirstWithoutRepeats() {
        TestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView pick = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // Twelve is the pick list's size once its answer is in; the adapter is absent until then,
        // hence the null check.
        waitFor(() -> pick.getAdapter() != null && pick.getAdapter().getItemCount() == 12);
        GoodsListAdapter picked = (GoodsListAdapter) pick.getAdapter();
        // Taps at 1, 0 and 1 hit item 1 twice, so a list without repeats holds two entries, newest
        // first: item 1, then item 0.
        for (int position : new int[]{1, 0, 1}) {
            pick.findViewHolderForAdapterPosition(position).itemView.performClick();
            assertEquals(picked.getItem(position).getCoupon_link(), shadow.getNextStartedActivity().getDataString());
        }
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class).setup().get();
        GoodsListAdapter shown = (GoodsListAdapter) ((RecyclerView) browse.findViewById(R.id.recycler_browse_goods)).getAdapter();
        assertEquals(2, shown.getItemCount());
        // Joins picked item 1 then item 0 and compares that with shown entry 0 then entry 1, the
        // newest-first pairing the test name describes.
        assertEquals(picked.getItem(1).getId() + picked.getItem(0).getId(), shown.getItem(0).getId() + shown.getItem(1).getId());
    }
}
