/*
 * Runs the favorites list. init binds the RecyclerView and the click listeners. loadData checks
 * login, fetches "user/collect" and fills the adapter, and delete sends the selected ids to the
 * server before reloading. The adapter holds the goods list, the selected id set and the manage
 * flag; the presenter changes these directly and then calls notifyDataSetChanged. init must run
 * before any click or loadData, because it is what sets context.
 */
package com.zalnevo.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.model.NormGoodsBean;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.favorite.CollectView;
import com.zalnevo.shoppingguide.page.personal.login.UserLoginActivity;
import com.zalnevo.shoppingguide.ui.adapter.GoodsListAdapter;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {

    private CollectView view;
    /**
     * Null until init; every Toast, Intent and request uses it.
     */
    private Activity context;
    /**
     * A single adapter serves the presenter's whole life; its collections are cleared and refilled
     * rather than replaced.
     */
    private final CollectGoodsAdapter adapter = new CollectGoodsAdapter();

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Taken first because the layout manager and every later call need a Context.
        context = view.getHostActivity();
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(context));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // The login button lives inside the not-logged-in panel, so it is found there by id. All
        // listeners point at this presenter, and onClick tells them apart by view id.
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(this);
        view.getErrorReloadButton().setOnClickListener(this);
        view.getCollectManageLayout().setOnClickListener(this);
        view.getCheckboxCollectAll().setOnClickListener(this);
        view.getCheckboxCollectInvalid().setOnClickListener(this);
        view.getCollectDeleteLayout().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_login:
                context.startActivity(new Intent(context, UserLoginActivity.class));
                break;
            case R.id.btn_error_reload:
                // Retrying from the error panel uses 70002 so that the loading panel shows again.
                loadData(70002);
                break;
            case R.id.linear_collect_manage:
                // Toggles between managing and browsing.
                setManage(!adapter.manage);
                break;
            case R.id.checkbox_collect_all:
                // The click has already flipped the box, so isChecked is its new state; passing
                // false unchecks the "invalid" box.
                select(view.getCheckboxCollectAll().isChecked(), false);
                break;
            case R.id.checkbox_collect_invalid:
                // Likewise, choosing "invalid" clears the "all" box, so only one bulk mode is
                // active at a time.
                select(false, view.getCheckboxCollectInvalid().isChecked());
                break;
            case R.id.linear_collect_delete:
                delete();
                break;
        }
    }

    // 管理：显示勾选框和底部栏
    private void setManage(boolean manage) {
        // The manage flag also gates row taps: while managing, tapping a row doesn't open the
        // goods.
        adapter.manage = manage;
        int visibility = adapter.manage ? View.VISIBLE : View.GONE;
        view.getCollectManageText().setText(adapter.manage ? R.string.collect_done : R.string.collect_manage);
        view.getAllBaseLayout().setVisibility(visibility);
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        // Redraw so that rows show or hide their checkboxes.
        adapter.notifyDataSetChanged();
    }

    // 全选或选中全部失效商品，都不勾时清空
    private void select(boolean all, boolean invalid) {
        // Both boxes are set here, so calls from code keep them in line with the selection.
        view.getCheckboxCollectAll().setChecked(all);
        view.getCheckboxCollectInvalid().setChecked(invalid);
        // The selection is rebuilt from scratch. Example: 3 goods with invalid 0,1,1 and
        // invalid=true selects the last two ids; all=true selects all three; both false leaves it
        // empty.
        adapter.selected.clear();
        for (NormGoodsBean goods : adapter.goodsList) {
            // && binds tighter than ||, so this reads all || (invalid && goods is invalid).
            if (all || invalid && goods.getInvalid() == 1) {
                adapter.selected.add(goods.getId());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void delete() {
        // With nothing selected, this shows a toast and sends no request.
        if (adapter.selected.isEmpty()) {
            Toast.makeText(context, R.string.collect_select_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined with commas in HashSet iteration order, e.g. {a, b} is sent as ids=a,b
        // (encoded). The data type is Object because the reply body isn't used.
        ApiClient.get(context, "user/collect/delete", Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                // Reloads with 70001 so the list, counters and selection match the server after
                // deleting, without showing the loading panel.
                loadData(70001);
            }

            @Override
            public void onFailure(String message) {
                // Shows the server message or the exception text; the list stays unchanged.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }, "token", LoginStateChecker.getToken(context), "ids", TextUtils.join(",", adapter.selected));
    }

    // 70002首次加载（显示加载中），70001刷新（结束下拉）
    @Override
    public void loadData(int requestCode) {
        // Login is checked again on every load, so the screen follows logins and logouts made
        // elsewhere.
        boolean loggedIn = LoginStateChecker.isLoggedIn(context);
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getCollectManageLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // 退出登录后不留上个用户的列表和管理栏
            adapter.goodsList.clear();
            select(false, false);
            setManage(false);
            return;
        }
        // Only 70002 shows the loading panel; any other code, 70001 included, relies on the
        // pull-to-refresh indicator.
        if (requestCode == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.get(context, "user/collect", new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<NormGoodsBean>> response) {
                // Example: invalid flags 0,1,1 give invalidNum 2, shown next to a total of 3.
                int invalidNum = 0;
                for (NormGoodsBean goods : response.getData()) {
                    invalidNum += goods.getInvalid(); // 失效为1
                }
                view.getInvalidNumText().setText(String.valueOf(invalidNum));
                view.getCollectAllNumText().setText(String.valueOf(response.getData().size()));
                // Contents are replaced in place so the adapter keeps the same list instance.
                adapter.goodsList.clear();
                adapter.goodsList.addAll(response.getData());
                // Clears the selection and both boxes after the reload, because old ids may be
                // gone; this also redraws the rows.
                select(false, false);
                finish(false);
            }

            @Override
            public void onFailure(String message) {
                // The earlier list is left as it was behind the error panel.
                finish(true);
            }
        }, "token", LoginStateChecker.getToken(context));
    }

    /**
     * Shared ending for both outcomes: hides loading, shows or hides the error panel, and stops
     * the refresh animation.
     */
    private void finish(boolean error) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(error ? View.VISIBLE : View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    // 收藏商品：标题、券后价、失效标记，管理时显示勾选框
    static class CollectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Owned by the adapter but filled and cleared by the presenter.
         */
        final List<NormGoodsBean> goodsList = new ArrayList<>();
        /**
         * Holds ids rather than positions, so row toggles, bulk selection and the delete request
         * all share one key.
         */
        final Set<String> selected = new HashSet<>(); // 勾选的商品id
        boolean manage;

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty subclass; child views are looked up by id on
            // every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NormGoodsBean goods = goodsList.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
            ((TextView) item.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
            item.findViewById(R.id.tv_collect_invalid).setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
            CheckBox checkBox = (CheckBox) item.findViewById(R.id.checkbox_collect_item);
            checkBox.setVisibility(manage ? View.VISIBLE : View.GONE);
            // Every bind sets the tick from selected, so a recycled row never keeps another item's
            // state.
            checkBox.setChecked(selected.contains(goods.getId()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set.add returns false when the id is already present, so this one call
                    // toggles: it adds when absent and removes otherwise.
                    if (!selected.add(goods.getId())) {
                        selected.remove(goods.getId());
                    }
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap opens the goods only outside manage mode, and only when the goods
                    // isn't marked invalid.
                    if (!manage && goods.getInvalid() != 1) {
                        GoodsListAdapter.openGoods(v.getContext(), goods);
                    }
                }
            });
        }
    }
}
