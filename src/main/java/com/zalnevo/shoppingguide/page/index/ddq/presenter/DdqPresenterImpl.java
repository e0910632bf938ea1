/*
 * Loads the rounds from "ddq/list" and turns them into pager pages and indicator labels. loadData
 * shows loading, hides the error panel and wires retry to call itself; on success it hides loading
 * and passes the data to setRounds. setRounds builds parallel time and state label lists and gives
 * the pager a FragmentPagerAdapter with one DdqRoundFragment per round. It then selects the
 * current round.
 */
package com.zalnevo.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.index.ddq.DdqRoundFragment;
import com.zalnevo.shoppingguide.page.index.ddq.DdqView;
import com.zalnevo.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.zalnevo.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class DdqPresenterImpl implements DdqPresenter {

    private DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Set again on each load; the new listener replaces the old one, so retries never stack.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ApiClient.get(view.getHostActivity(), "ddq/list", new TypeToken<List<DdqNewDataBean>>() {
        }.getType(), new ApiClient.Callback<List<DdqNewDataBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<DdqNewDataBean>> response) {
                view.getLoadingLayout().setVisibility(View.GONE);
                setRounds(response.getData());
            }

            @Override
            public void onFailure(String message) {
                // A failure leaves any earlier pager content as it was.
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    // 每个场次一页；当前场次（最后一个已开抢的，都未开抢时为第一个）先选中
    private void setRounds(final List<DdqNewDataBean> rounds) {
        List<String> times = new ArrayList<>();
        List<String> states = new ArrayList<>();
        // Stays 0 when no round has started.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            times.add(rounds.get(i).getCurrent_round());
            boolean started = rounds.get(i).getIs_started() == 1;
            states.add(started ? "已开抢" : "即将开始");
            // Later started rounds overwrite earlier ones, so the last started round wins;
            // example: flags 1,1,0 give current 1.
            if (started) {
                current = i;
            }
        }
        HackyViewPager pager = view.getViewPager();
        pager.setAdapter(new FragmentPagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page's fragment receives that round's goods list when it is created.
                return DdqRoundFragment.newInstance(rounds.get(position).getList());
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // Set after the adapter so the index is in range; the indicator is wired afterwards.
        pager.setCurrentItem(current);
        // times and states are index-aligned with the pages.
        view.getIndicator().setItems(times, states);
        view.getIndicator().setViewPager(pager);
    }
}
