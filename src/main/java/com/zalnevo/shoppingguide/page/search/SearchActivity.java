/*
 * Hosts the search screen as a ViewPager of two tabs whose titles come from the search_tabs string
 * array. Page 0 is the in-site search fragment and every other position is the whole-web one, and
 * the array length sets the page count. The "tab" intent extra picks the starting page and
 * defaults to 0. The custom tab layout is attached to the pager last.
 */
package com.zalnevo.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 搜索：站内、全网两个Tab，extra "tab"选中的Tab（0 站内）
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final String[] titles = getResources().getStringArray(R.array.search_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager_search);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields AllSearchFragment, so a third title would show
                // a second whole-web page.
                return position == 0 ? DtkSearchFragment.newInstance("dtk") : AllSearchFragment.newInstance("all");
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The current item is set before the tab layout is bound, so the tabs start on the
        // requested page.
        pager.setCurrentItem(getIntent().getIntExtra("tab", 0));
        ((CustomTabLayout) findViewById(R.id.tab_search)).setViewPager(pager);
    }
}
